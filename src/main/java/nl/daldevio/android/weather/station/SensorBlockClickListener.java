/*
 * Handles taps on a SensorBlock. It logs the tile's text and, if showGraph stored a graph
 * fragment, pushes that fragment onto the back stack through DeviceNavigator.
 */
package nl.daldevio.android.weather.station;

import android.util.Log;
import android.view.View;

import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.weather.graph.DeviceWeatherGraphActivity;

final class SensorBlockClickListener implements View.OnClickListener {
	final SensorBlock sensorBlock;
	
	SensorBlockClickListener(SensorBlock sensorBlock) {
		this.sensorBlock = sensorBlock;
	}
	
	@Override
	public final void onClick(View view) {
		Log.d("SensorBlockView", "Clicked SensorBlock: " + (sensorBlock.textView != null ? (String) sensorBlock.textView.getText() : ""));

		// The null check goes through getGraph, but the call below reads the same graphFragment
		// field directly.
		if(sensorBlock.getGraph() != null) {
	        DeviceNavigator.showFragmentWithBackStack(
	        	sensorBlock.activity, 
	        	sensorBlock.graphFragment, 
	        	DeviceWeatherGraphActivity.class, "wsd"
	        );
		}
	}
	
}
