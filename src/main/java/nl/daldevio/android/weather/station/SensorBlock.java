/*
 * Builds one tappable tile for a single sensor reading. The constructor inflates the block layout,
 * fills in the icon and value text, and attaches a click listener. showGraph then picks a graph
 * fragment from the device's type and stores it, with the device and station id as its arguments.
 * The listener only opens that stored fragment, so a tile opens nothing until showGraph has found
 * a matching device type.
 */
package nl.daldevio.android.weather.station;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.sherlock.SFragment;

import nl.daldevio.android.device.DeviceReference;
import nl.daldevio.android.weather.data.ClimaconIcons;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.weather.graph.AbstractWeatherGraphFragment;
import nl.daldevio.android.weather.graph.RainGraphFragment;
import nl.daldevio.android.weather.graph.TemperatureGraphFragment;
import nl.daldevio.android.weather.graph.UvGraphFragment;
import nl.daldevio.android.weather.graph.WindGraphFragment;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class SensorBlock {
	private String defaultText = null;
	private RelativeLayout layout;
	private TextView iconView;
	/**
	 * Package-visible, like graphFragment and activity, because SensorBlockClickListener reads
	 * these fields directly.
	 */
	TextView textView;
	private TextView graphView;

	AbstractGraphFragment graphFragment;
	Activity activity;
	
	public SensorBlock(String icon, String text, int width, int height, SFragment fragment) {
		this.activity = fragment.getSupportActivity();
		layout = (RelativeLayout)fragment.getLayoutInflater().inflate(R.layout.sensorblock_wsd);
		// The given width and height replace whatever layout parameters the inflated view had.
		layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		
		iconView = (TextView)layout.findViewById(R.id.sensor_icon);
		textView = (TextView)layout.findViewById(R.id.sensor_text);
		graphView =(TextView)layout.findViewById(R.id.sensor_graph);
		
		iconView.setText(icon);
		
		// A null text means there is no reading: the tile shows the placeholder, "--" unless
		// defaultText is set, and greys both the icon and the text.
		if(text != null) {
			textView.setText(text);
		} else {
			text = defaultText != null ? defaultText : "--";
			textView.setText(text);
			iconView.setTextColor(Color.parseColor("#C0C0C0"));
			textView.setTextColor(Color.parseColor("#C0C0C0"));
		}
		
		// The icon string is drawn in the typeface supplied by ClimaconIcons.
		iconView.setTypeface(ClimaconIcons.getTypeface()); 
		
		// Opens the sensor's graph when clicked
		layout.setOnClickListener(new SensorBlockClickListener(this));
	}
	
	public final RelativeLayout getLayout() {
		return layout;
	}
	
	/**
	 * Only wind, thermometer, rain and UV devices get a graph. For any other device the stored
	 * fragment is reset to null, so a click on the tile does nothing.
	 */
	public final void showGraph(Device device, int stationID) {
		AbstractWeatherGraphFragment graphFragment = null;
		
		if(device instanceof WindMeterDevice) {
			graphFragment = new WindGraphFragment();
		} else if (device instanceof ThermometerDevice) {
			graphFragment = new TemperatureGraphFragment();
		} else if (device instanceof RainMeterDevice) {
			graphFragment = new RainGraphFragment();
		} else if (device instanceof UvMeterDevice) {
			graphFragment = new UvGraphFragment();
		}
		
		if(graphFragment == null) {
			this.graphFragment = null;
		} else {
	    	Bundle bundle = new Bundle();
	    	// The device is wrapped in a DeviceReference so it can be put into the Bundle as a
	    	// Parcelable.
	    	bundle.putParcelable("nl.daldevio.device", new DeviceReference(device));
			bundle.putInt("nl.daldevio.android.sharedweather.weatherstationdetail.stationid", stationID);
	
	    	graphFragment.setArguments(bundle);
			
	    	this.graphFragment = graphFragment;
	    	// The graph icon is set only when a graph is found, and it is not cleared when a later
	    	// call finds none.
	    	this.graphView.setBackgroundResource(R.drawable.ic_graph);
		}
	}
	
	public final AbstractGraphFragment getGraph() {
		return graphFragment;
	}
}
