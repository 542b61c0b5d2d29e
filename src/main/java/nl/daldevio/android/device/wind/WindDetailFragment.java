/*
 * Builds the detail list for a wind meter. onCreateView casts the device and wraps it in a
 * WindListItem before the base view asks for rows. getListItems starts every value row with a
 * no-data text and replaces it only where the device has a reading. A localized unit label gates
 * the speed rows, and the direction is split into a compass word and the rest. A graph row is
 * added when no graph frame is on screen.
 */
package nl.daldevio.android.device.wind;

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
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device.WindUnit;
import nl.daldevio.weather.R;

public final class WindDetailFragment extends DeviceDetailsFragment {

  private WindMeterDevice device;
  private WindListItem deviceItem;

  @Override
  protected final AbstractGraphFragment createGraphFragment() {
      return new WindGraphFragment();
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    // Must come before the base onCreateView so that deviceItem is ready when rows are requested;
    // a null device leaves deviceItem null and yields an empty list.
    this.device = (WindMeterDevice) super.getDevice();
    if (this.device != null) {
      deviceItem = new WindListItem(device);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected final List<ListRow> getListItems() {
    List<ListRow> items = new ArrayList<>();
    if (deviceItem != null) {
      items.add(new DetailRow(deviceItem.getTitle(), deviceItem.getSubtitle()));

      String unit = null;

      // Each value defaults to the no-data text, so its row still appears when the device has no
      // reading for it.
      CharSequence avg = StyledText.buildStyledText("", super
          .getSActivity().getString(R.string.no_data));
      CharSequence dir = StyledText.buildStyledText("", super
          .getSActivity().getString(R.string.no_data));
      CharSequence temp = StyledText.buildStyledText("", super
          .getSActivity().getString(R.string.no_data));
      CharSequence min = StyledText.buildStyledText("", super
          .getSActivity().getString(R.string.no_data));
      CharSequence max = StyledText.buildStyledText("", super
          .getSActivity().getString(R.string.no_data));

      WindUnit deviceUnit = this.device.getUnit();
      // A null unit, or one outside the four matched cases, leaves unit null, which keeps the
      // average, min and max rows at no-data.
      if (deviceUnit != null) {
        switch (deviceUnit) {
        case KilometerPerHour:
          unit = super.getString(R.string.km_h);
          break;
        case MeterPerSecond:
          unit = super.getString(R.string.m_s);
          break;
        case Beaufort:
          unit = super.getString(R.string.bft);
          break;
        case Knots:
          unit = super.getString(R.string.kts);
          break;
        default:
          break;
        }
      }

      if (unit != null) {
        // Double.MIN_VALUE is the missing-reading marker for every numeric value read in this
        // method.
        if (this.device.getAverageSpeed() != Double.MIN_VALUE) {
          avg = StyledText.buildStyledText(super
              .formatDecimal(this.device.getAverageSpeed()), " " + unit);
        }
      }

      // The direction is shown only when it contains a space, because it is split into a compass
      // abbreviation and the remainder. For example, "NNE 22" becomes the localized NNE text, a
      // space, "22", and then " °".
      if ((this.device.getDirection()) != null
          && (this.device.getDirection().contains(" "))) {

        WindMeterDevice windMeterDevice = device;
        String convertedDir = null;
        if (windMeterDevice != null
            && windMeterDevice.getDirection() != null) {
          // Limit 2 keeps everything after the first space in parts[1]; the contains check above
          // guarantees that there are two parts.
          String[] parts = windMeterDevice.getDirection().split(" ", 2);
          parts[0] = WindDirection.localizedDirection(parts[0]);
          convertedDir = parts[0] + " " + parts[1];
        }
        dir = StyledText.buildStyledText(convertedDir, " \u00b0");

      }

      if (this.device.getGustSpeed() != Double.MIN_VALUE) {
        temp = StyledText.buildStyledText(super.formatDecimal(this.device
            .getGustSpeed()), " \u00b0C");
      }

      if (unit != null) {
        if (this.device.getMinSpeed() != Double.MIN_VALUE) {
          // Min and max also append " @ " and the value from getMinSpeedUnit or getMaxSpeedUnit
          // after the speed and its unit.
          min =
              StyledText.buildStyledText(super.formatDecimal(this.device
                  .getMinSpeed()), " " + unit + " @ "
                  + this.device.getMinSpeedUnit());
        }
      }

      if (unit != null) {
        if (this.device.getMaxSpeed() != Double.MIN_VALUE) {
          max =
              StyledText.buildStyledText(super.formatDecimal(this.device
                  .getMaxSpeed()), " " + unit + " @ "
                  + this.device.getMaxSpeedUnit());
        }

      }

      // After the device title row, the value rows are added in a fixed order: gust, direction,
      // wind chill, min speed, max speed.
      items.add(new DetailRow(super.getString(R.string.gust), avg));
      items.add(new DetailRow(super.getString(R.string.direction), dir));
      items.add(new DetailRow(super.getString(R.string.wind_chill), temp));
      items
          .add(new DetailRow(super.getString(R.string.min_wind_speed), min));
      items
          .add(new DetailRow(super.getString(R.string.max_wind_speed), max));

      // Without a graph frame, a graphs title and a tap-to-view row are appended after the value
      // rows.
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
