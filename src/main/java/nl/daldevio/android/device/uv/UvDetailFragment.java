/*
 * Builds the detail list for a UV meter. onCreateView casts the fragment's device and wraps it in
 * a UvListItem before the base view is created. getListItems then turns that item and the device's
 * dose into rows. A graph title and tap-to-view row are added only when the layout has no separate
 * graph frame, and createGraphFragment supplies the UV graph for that frame.
 */
package nl.daldevio.android.device.uv;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.WazaBe.HoloEverywhere.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.device.DeviceDetailsFragment;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.list.rows.DetailRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.list.rows.GraphRow;
import nl.daldevio.android.list.rows.TextItem;
import nl.daldevio.android.list.rows.TitleRow;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.weather.R;

public final class UvDetailFragment extends DeviceDetailsFragment {

  private UvMeterDevice device;
  private UvListItem listItem;

  @Override
  protected final AbstractGraphFragment createGraphFragment() {
      return new UvGraphFragment();
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    // Runs before the base onCreateView so that listItem is already set when the base asks for
    // rows; a null device leaves listItem null and the list empty.
    device = (UvMeterDevice) super.getDevice();
    if (device != null) {
      listItem = new UvListItem(device);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected final List<ListRow> getListItems() {
    List<ListRow> items = new ArrayList<>();
    if (listItem != null) {
      items.add(new DetailRow(listItem.getTitle(), listItem.getSubtitle()));

      CharSequence dose = StyledText.buildStyledText("", super
          .getString(R.string.no_data));

      // Double.MIN_VALUE marks a missing reading and keeps the no-data text; otherwise the row
      // shows the formatted dose, then " UVI @ " and the device's UV unit.
      if (this.device.getUvDose() != Double.MIN_VALUE) {
        dose = StyledText.buildStyledText(super.formatDecimal(this.device
            .getUvDose()), " UVI @ " + this.device.getUvUnit());
      }
      items.add(new DetailRow(super.getString(R.string.max_uv), dose));

      // With a graph frame present the graph is already on screen; only without one are the graph
      // title and the tap-to-view row appended.
      if (!super.hasGraphFrame()) {
        items.add(new TitleRow(R.string.graphs));
        items
            .add(new GraphRow(R.drawable.ic_list_graph, super
                .getString(R.string.view_graphs), super
                .getString(R.string.tap_to_view_graphs)));
      }
    }
    return items;
  }
}
