/*
 * Shows a thermometer's detail rows. onCreateView casts the device and wraps it in a
 * ThermoListItem before the base view is created. getListItems builds a summary row, four min/max
 * rows and, when there is no graph frame, a graph entry. createGraphFragment supplies the
 * temperature graph.
 */
package nl.daldevio.android.device.thermo;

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
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.weather.R;

public final class ThermoInfoFragment extends DeviceDetailsFragment
{
	/**
	 * Null if no device was available at view creation, in which case getListItems returns an
	 * empty list.
	 */
	private ThermoListItem thermoItem;
	private ThermometerDevice device;

	@Override
	protected AbstractGraphFragment createGraphFragment ()
	{
		return new ThermoGraphFragment();
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		device = (ThermometerDevice)getDevice();

		if(device != null)
		{
			thermoItem = new ThermoListItem(device);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<ListRow> getListItems ()
	{
		List<ListRow> list = new ArrayList<ListRow>();

		if(thermoItem != null)
		{
			list.add(new DetailRow(thermoItem.getTitle(), thermoItem.getSubtitle()));

			// Every row starts as the no-data text and is replaced only when its value differs
			// from the missing marker.
			CharSequence minTemperature = StyledText.buildStyledText("", getSActivity().getString(R.string.no_data));
			CharSequence maxTemperature = StyledText.buildStyledText("", getSActivity().getString(R.string.no_data));
			CharSequence minHumidity = StyledText.buildStyledText("", getSActivity().getString(R.string.no_data));
			CharSequence maxHumidity = StyledText.buildStyledText("", getSActivity().getString(R.string.no_data));

			// Temperatures use Double.MIN_VALUE as the missing marker. Shown values get " °C @ "
			// and the matching unit string appended.
			if(device.getMinTemperature() != Double.MIN_VALUE)
			{
				minTemperature = StyledText.buildStyledText(formatDecimal(device.getMinTemperature()), " °C @ " + device.getMinTemperatureUnit());
			}

			if(device.getMaxTemperature() != Double.MIN_VALUE)
			{
				maxTemperature = StyledText.buildStyledText(formatDecimal(device.getMaxTemperature()), " °C @ " + device.getMaxTemperatureUnit());
			}

			// The two humidity rows are filled from getTrend and getAlarmLevel, integers whose
			// missing marker is Integer.MIN_VALUE. A value such as 45 becomes formatInteger's text
			// followed by " % @ " and the unit.
			if(device.getTrend() != Integer.MIN_VALUE)
			{
				minHumidity = StyledText.buildStyledText(formatInteger(device.getTrend()), " % @ " + device.getTrendUnit());
			}

			if(device.getAlarmLevel() != Integer.MIN_VALUE)
			{
				maxHumidity = StyledText.buildStyledText(formatInteger(device.getAlarmLevel()), " % @ " + device.getAlarmUnit());
			}

			// The four rows are always added in this order, whether or not they hold data.
			list.add(new DetailRow(getString(R.string.min_temp), minTemperature));
			list.add(new DetailRow(getString(R.string.max_temp), maxTemperature));
			list.add(new DetailRow(getString(R.string.min_hum), minHumidity));
			list.add(new DetailRow(getString(R.string.max_hum), maxHumidity));

			if(!hasGraphFrame())
			{
				list.add(new TitleRow(R.string.graphs));
				list.add(new GraphRow(R.drawable.ic_list_graph, getString(R.string.view_graphs), getString(R.string.tap_to_view_graphs)));
			}
		}

		return list;
	}
}
