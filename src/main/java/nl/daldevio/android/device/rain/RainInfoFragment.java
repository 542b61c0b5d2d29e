/*
 * Shows a rain meter's detail rows. onCreateView casts the device and wraps it in a RainListItem
 * before the base view is created. getListItems then builds the summary row, a row for the last
 * three hours and, when there is no graph frame, a graph entry. createGraphFragment supplies the
 * rain graph.
 */
package nl.daldevio.android.device.rain;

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
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.weather.R;

public final class RainInfoFragment extends DeviceDetailsFragment
{
	/**
	 * Null when no device was available at view creation; getListItems then returns an empty list.
	 */
	private RainListItem rainItem;
	private RainMeterDevice device;

	@Override
	protected AbstractGraphFragment createGraphFragment ()
	{
		return new RainGraphFragment();
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Both fields are set before the base view is created.
		device = (RainMeterDevice)getDevice();

		if(device != null)
		{
			rainItem = new RainListItem(device);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<ListRow> getListItems ()
	{
		List<ListRow> list = new ArrayList<ListRow>();

		if(rainItem != null)
		{
			list.add(new DetailRow(rainItem.getTitle(), rainItem.getSubtitle()));

			CharSequence noData = StyledText.buildStyledText("", getSActivity().getString(R.string.no_data));
			CharSequence subtitle = null;

			// Double.MIN_VALUE marks a missing rate. A rate such as 1.2 shows as formatDecimal's
			// text followed by " mm"; a missing rate shows the no-data text.
			if(device.getRainRate() != Double.MIN_VALUE)
			{
				subtitle = StyledText.buildStyledText(formatDecimal(device.getRainRate()), " mm");
			}
			else
			{
				subtitle = noData;
			}

			list.add(new DetailRow(getString(R.string.last_three_hours), subtitle));

			// Without a graph frame beside the list, a title row and a tappable graph row are
			// added instead.
			if(!hasGraphFrame())
			{
				list.add(new TitleRow(R.string.graphs));
				list.add(new GraphRow(R.drawable.ic_list_graph, getString(R.string.view_graphs), getString(R.string.tap_to_view_graphs)));
			}
		}

		return list;
	}
}
