/*
 * Dialog preference holding a percentage chosen with a 0 to 100 seek bar in a dialog with only an
 * OK button. The value follows the bar each time the user releases the thumb. Reading it, showing
 * the summary or closing with OK raises a value that is not positive to 1, so 0 is reported as 1.
 * On OK the value is passed to the change listener as a string, and the summary is set only if
 * that listener accepts it.
 */
package nl.daldevio.android.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.preference.DialogPreference;
import com.WazaBe.HoloEverywhere.widget.SeekBar;

import nl.daldevio.weather.R;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    /**
     * Not persisted by this class; callers keep it in step through setValue and getValue.
     */
    private int value = 0;
    private int maxValue = 100;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.seekbar_dialog);
        setPositiveButtonText(android.R.string.ok);
    }

    /**
     * Set value of seekbar
     * 
     * @param value
     */
    public final void setValue(int value) {
        // Not clamped here; a value of 0 or less is raised to 1 only on the next read.
        this.value = value;
    }

    /**
     * Get value of seekbar, raising it to 1 when it is not positive
     * 
     * @return value
     */
    final public int getValue() {
        // Writes the raised value back, so later reads also see 1.
        if (value <= 0) {
            value = 1;
        }
        return value;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // Removes the cancel button, leaving OK as the only button.
        builder.setNegativeButton(null, null);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        findSeekBar(view).setProgress(value);
        findSeekBar(view).setMax(maxValue);

        // Only onStopTrackingTouch acts, so dragging alone does not change the value.
        findSeekBar(view).setOnSeekBarChangeListener(this);
    }

    @Override
    public CharSequence getSummary() {
        if (value <= 0) {
            value = 1;
        }
        // A value of 37 gives "37%", and 0 gives "1%".
        return Integer.toString(value) + "%";
    }

    private static SeekBar findSeekBar(View view) {
        return (SeekBar) view.findViewById(R.id.seekbar);
    }

    public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seek) {
    }

    public void onStopTrackingTouch(SeekBar seek) {
        // Stored as soon as the thumb is released; closing the dialog without OK leaves this value
        // in place.
        value = seek.getProgress();
        // Lets the preference list redraw, which picks up the new getSummary.
        notifyChanged();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            if (value <= 0) {
                value = 1;
            }
            String text = Integer.toString(value);
            // The listener gets the number as a string, for example "37".
            if (callChangeListener(text)) {
                setSummary(text + "%");
            }
        }
    }
}
