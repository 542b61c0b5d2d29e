package nl.daldevio.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Bar of the EnergyLink dashboard: draws the power value it is given on the shared maximum.
 */
public final class EnergyBar extends ProgressBar {

	public EnergyBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
	}

	public final void setValue(Integer value, int maximum) {
		setMax(maximum);
		setProgress(value == null ? 0 : value);
	}

	public final void clear() {
		setProgress(0);
	}
}
