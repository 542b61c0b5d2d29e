// Stand-in for HoloEverywhere's NumberPicker: the framework NumberPicker with a listener typed on this class.
package com.WazaBe.HoloEverywhere.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context) { super(context); }
    public NumberPicker(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnValueChangedListener(final OnValueChangeListener l) {
        super.setOnValueChangedListener(l == null ? null : new android.widget.NumberPicker.OnValueChangeListener() {
            public void onValueChange(android.widget.NumberPicker p, int o, int n) { l.onValueChange(NumberPicker.this, o, n); }
        });
    }
}
