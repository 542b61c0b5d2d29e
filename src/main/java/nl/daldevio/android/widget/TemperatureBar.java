package nl.daldevio.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Target temperature of the HeatLink screen: shows the temperature it is given, -1 being no data.
 */
public final class TemperatureBar extends TextView {

	public TemperatureBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setTemperature(double temperature) {
		setText(temperature == -1 ? "--\u00b0C" : String.format("%1.1f\u00b0C", temperature));
	}
}
