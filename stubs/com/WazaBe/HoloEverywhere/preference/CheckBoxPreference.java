// Stand-in for HoloEverywhere's CheckBoxPreference: a row with a check box that a click toggles and stores.
package com.WazaBe.HoloEverywhere.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

/**
 * Unlike the real CheckBoxPreference, this stub reads no summaryOn, summaryOff or
 * disableDependentsState attribute, so the summary never follows the checked state.
 */
public class CheckBoxPreference extends Preference {
    private boolean checked;

    public CheckBoxPreference(Context context) {
        this(context, null);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) {
        this.checked = checked;
        persistBoolean(checked);
        notifyChanged();
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setChecked(restorePersistedValue ? getPersistedBoolean(checked) : Boolean.parseBoolean(String.valueOf(defaultValue)));
    }

    @Override
    protected void onClick() {
        if (callChangeListener(!checked)) {
            setChecked(!checked);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        CheckBox box = (CheckBox) view.findViewById(android.R.id.checkbox);
        if (box == null && view instanceof ViewGroup) {
            box = new CheckBox(getContext());
            box.setId(android.R.id.checkbox);
            box.setFocusable(false);
            box.setClickable(false);
            ((ViewGroup) view).addView(box);
        }
        if (box != null) {
            box.setChecked(checked);
        }
    }
}
