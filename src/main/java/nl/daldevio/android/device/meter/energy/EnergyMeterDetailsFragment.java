/*
 * Detail screen for one energy meter. It casts the device to EnergyMeterDevice when the view is
 * created and builds a header row through EnergyMeterListItem. It then adds rows for today's
 * energy and the min and max power. When the layout has no graph frame, a graph button row
 * follows. Values equal to their MIN_VALUE marker show the no-data text instead.
 */
package nl.daldevio.android.device.meter.energy;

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
import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.weather.R;

public final class EnergyMeterDetailsFragment extends DeviceDetailsFragment {

	private EnergyMeterDevice deviceInfo;
	private EnergyMeterListItem itemFactory;

	@Override
	protected final AbstractGraphFragment createGraphFragment() {
		return new EnergyGraphFragment();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		deviceInfo = (EnergyMeterDevice) getDevice();
		// With no device, itemFactory stays null and getListItems returns an empty list.
		if (deviceInfo != null) {
			itemFactory = new EnergyMeterListItem(deviceInfo);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected final List<ListRow> getListItems() {
		List<ListRow> list = new ArrayList<ListRow>();
		
		if (itemFactory != null) {
			list.add(new DetailRow(itemFactory.getTitle(), itemFactory.getSubtitle()));

			// Each value starts as the no-data text and is replaced below only when the device
			// reports a real reading.
			CharSequence today = StyledText.buildStyledText("", getSActivity().getString(R.string.no_data));
			CharSequence min = StyledText.buildStyledText("", getSActivity().getString(R.string.no_data));
			CharSequence max = StyledText.buildStyledText("", getSActivity().getString(R.string.no_data));
			
			// Double.MIN_VALUE marks a missing energy reading; any other value is formatted and
			// followed by " kWH".
			if (deviceInfo.getEnergy() != Double.MIN_VALUE) {
				today = StyledText.buildStyledText(formatDecimal(deviceInfo.getEnergy()), " kWH");
			}
			
			// Integer.MIN_VALUE marks a missing value. Tariff 1 fills the min power row and tariff
			// 2 the max power row, each as watts followed by " @ " and its unit.
			if (deviceInfo.getTariff1() != Integer.MIN_VALUE) {
				min = StyledText.buildStyledText(formatInteger(deviceInfo.getTariff1()) + "W", " @ " + deviceInfo.getTariff1Unit());
			}
			
			if (deviceInfo.getTariff2() != Integer.MIN_VALUE) {
				max = StyledText.buildStyledText(formatInteger(deviceInfo.getTariff2()) + "W", " @ " + deviceInfo.getTariff2Unit());
			}
				
			list.add(new DetailRow(getString(R.string.today), today));
			list.add(new DetailRow(getString(R.string.min_power), min));
			list.add(new DetailRow(getString(R.string.max_power), max));

			// Without an inline graph frame, the graphs title and a tappable graph row are added
			// in its place.
			if (!hasGraphFrame()) {
				list.add(new TitleRow(R.string.graphs));
				// No graph, maybe we can show a graph button?
				list.add(new GraphRow(R.drawable.ic_list_graph, getString(R.string.view_graphs),
						getString(R.string.tap_to_view_graphs)));
			}
		}
		return list;
	}
}
