/*
 * ArrayAdapter over prebuilt row views that can mix header rows with item rows. It adds a position
 * that skips the headers and a background highlight for one selected item. getPosition and
 * setSelectedPosition both go through positionExcludingHeaders, so callers and subclasses work
 * with item indexes instead of list indexes.
 */
package nl.daldevio.android.weather.favorite;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.weather.R;

public class SelectableListAdapter extends ArrayAdapter
{
  /**
   * -1 means nothing is selected; it changes only on devices with a secondary frame.
   */
  private int selectedPosition = -1;
  private List<View> views;

  @Override
  public int getPosition(Object item)
  {
    return positionExcludingHeaders((View)item);
  }

  public SelectableListAdapter(Context context, int resource, int textViewResourceId, List<View> views)
  {
    super(context, resource, textViewResourceId, views);
    this.views = views;
  }

  // Position of the view, not counting the header rows above it
  public final int positionExcludingHeaders(View view)
  {
    int headers = 0;
    Iterator rows = this.views.iterator();
    while (rows.hasNext())
    {
      View row = (View)rows.next();
      // super.getPosition gives the plain list index, and calling the overridden getPosition here
      // would recurse; e.g. rows [header, A, B, header, C] give C index 4 with two earlier
      // headers, so the result is 2.
      if (((row instanceof TextView)) && (row.getId() == R.id.fav_header) && (super.getPosition(row) < super.getPosition(view)))
        headers++;
    }
    return super.getPosition(view) - headers;
  }

  public final void setSelectedPosition(int position)
  {
    // On single-pane devices nothing is highlighted and the stored selection stays as it was.
    if (!DeviceNavigator.hasSecondaryFrame(getContext()))
      return;
    this.selectedPosition = position;
    Iterator rows = this.views.iterator();
    while (rows.hasNext())
    {
      View row = (View)rows.next();
      // Here headers are recognised by the tag "header", while positionExcludingHeaders counts
      // TextViews with the fav_header id, so a header needs both to be handled consistently.
      if ((row.getTag() != null) && (row.getTag().equals("header")))
        continue;
      if (positionExcludingHeaders(row) == Integer.valueOf(this.selectedPosition).intValue())
      {
        row.setBackgroundResource(R.drawable.list_selected_bg);
        continue;
      }
      // Every other item row has its background cleared, so at most one row stays highlighted.
      row.setBackgroundResource(0);
    }
  }
}
