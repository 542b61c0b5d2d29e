/*
 * Opens the graph of a station's outside thermometer on a click: a thermometer device is built
 * from that sensor's id and name, then handed with the station's id to a new sensor block, whose
 * layout is then clicked.
 */
package nl.daldevio.android.weather.station;

import android.view.View;

import nl.daldevio.device.ThermometerDevice;

/**
 * Opens the graph of the station's outside thermometer, as its sensor block does.
 */
final class TemperatureClickListener implements View.OnClickListener {
	final WeatherStationDetailsFragment fragment;

	TemperatureClickListener(WeatherStationDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		WeatherStation station = fragment.station;
		// A missing station or thermometer makes the click do nothing.
		if (station != null && station.getOutsideThermometer() != null) {
			ThermometerDevice outside = new ThermometerDevice();
			outside.setDeviceId(station.getOutsideThermometer().local_id);
			outside.setName(station.getOutsideThermometer().name);

			SensorBlock block = new SensorBlock("+", null, 0, 0, fragment);
			block.showGraph(outside, station.getId());
			block.getLayout().performClick();
		}
	}
}
