package nl.daldevio.android.weather.favorite;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.weather.R;

/**
 * ArrayAdapter over prebuilt views that highlights one row on layouts with a secondary frame.
 */
public class SelectableListAdapter extends ArrayAdapter
{
  private int selectedPosition = -1;
  private List<View> views;

  @Override
  public int getPosition(Object paramObject)
  {
    // Positions given to callers skip header rows. For example, with one header first, the view at
    // list index 2 is position 1.
    return positionExcludingHeaders((View)paramObject);
  }

  public SelectableListAdapter(Context paramContext, int paramInt1, int paramInt2, List<View> paramList)
  {
    super(paramContext, paramInt1, paramInt2, paramList);
    this.views = paramList;
  }

  // Position of the view, not counting the header rows above it
  public final int positionExcludingHeaders(View paramView)
  {
    int i = 0;
    Iterator localIterator = this.views.iterator();
    while (localIterator.hasNext())
    {
      View localView = (View)localIterator.next();
      if (((localView instanceof TextView)) && (localView.getId() == R.id.fav_header) && (super.getPosition(localView) < super.getPosition(paramView)))
        i++;
    }
    return super.getPosition(paramView) - i;
  }

  /**
   * Does nothing without a secondary frame, and the stored position is then left unchanged.
   */
  public final void setSelectedPosition(int paramInt)
  {
    if (!DeviceNavigator.hasSecondaryFrame(getContext()))
      return;
    this.selectedPosition = paramInt;
    Iterator localIterator = this.views.iterator();
    while (localIterator.hasNext())
    {
      View localView = (View)localIterator.next();
      // Views tagged "header" never get their background changed. Header counting above uses the
      // fav_header id, not this tag.
      if ((localView.getTag() != null) && (localView.getTag().equals("header")))
        continue;
      if (positionExcludingHeaders(localView) == Integer.valueOf(this.selectedPosition).intValue())
      {
        localView.setBackgroundResource(R.drawable.list_selected_bg);
        continue;
      }
      localView.setBackgroundResource(0);
    }
  }
}
