// Stand-in for HoloEverywhere's ListPreference: a dialog of single-choice entries whose chosen entry value is stored.
package com.WazaBe.HoloEverywhere.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.WazaBe.HoloEverywhere.app.AlertDialog;

public class ListPreference extends DialogPreference {
    private CharSequence[] entries, entryValues;
    private String value;
    private int clickedIndex;

    public ListPreference(Context context) {
        this(context, null);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        entries = a.getTextArray(at(android.R.attr.entries));
        entryValues = a.getTextArray(at(android.R.attr.entryValues));
        a.recycle();
    }

    public void setEntries(CharSequence[] entries) { this.entries = entries; }
    public void setEntries(int entries) { setEntries(getContext().getResources().getTextArray(entries)); }
    public CharSequence[] getEntries() { return entries; }
    public void setEntryValues(CharSequence[] entryValues) { this.entryValues = entryValues; }
    public void setEntryValues(int entryValues) { setEntryValues(getContext().getResources().getTextArray(entryValues)); }
    public CharSequence[] getEntryValues() { return entryValues; }
    public String getValue() { return value; }

    public void setValue(String value) {
        this.value = value;
        persistString(value);
        notifyChanged();
    }

    /**
     * The real setValueIndex does nothing when entryValues is null, but this stub has no such
     * check.
     */
    public void setValueIndex(int index) {
        setValue(entryValues[index].toString());
    }

    int findIndexOfValue(String value) {
        for (int i = 0; value != null && entryValues != null && i < entryValues.length; i++) {
            if (value.equals(entryValues[i].toString())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setValue(restorePersistedValue ? getPersistedString(value) : (String) defaultValue);
    }

    /** The entries as radio items; choosing one closes the dialog as OK does. */
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // Unlike the real class, which throws IllegalStateException when entries or entryValues is
        // null, this stub builds the dialog anyway.
        clickedIndex = findIndexOfValue(value);
        builder.setSingleChoiceItems(entries, clickedIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clickedIndex = which;
                setWhichButton(DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton((CharSequence) null, null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult && clickedIndex >= 0 && entryValues != null) {
            String newValue = entryValues[clickedIndex].toString();
            if (callChangeListener(newValue)) {
                setValue(newValue);
            }
        }
    }
}
