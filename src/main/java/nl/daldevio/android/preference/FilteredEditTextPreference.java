/*
 * Text preference whose edit dialog accepts at most 15 characters, limited to ASCII letters,
 * digits and space. Any insertion containing another character is dropped whole, and a toast is
 * shown. The filters are installed each time the dialog opens.
 */
package nl.daldevio.android.preference;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;

import nl.daldevio.weather.R;

public class FilteredEditTextPreference extends EditTextPreference {

    /**
     * Any character missing here, such as '-' or an accented letter, makes its whole insertion
     * rejected.
     */
    String allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 ";

    public FilteredEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FilteredEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);
        getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Set after super.showDialog so that the dialog's EditText exists. The length filter comes
        // before the character filter in the array.
        getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(15), new AlphanumericFilter() });
    }

    /*
     * Rejects inserted text containing characters outside allowedChars.
     */
    private class AlphanumericFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted range start..end is checked; text already in the field is left
            // alone.
            for (int i = start; i < end; i++) {
                if (allowedChars.indexOf(source.charAt(i)) < 0) {
                    Toast.makeText(getContext(), R.string.pref_not_alphanumeric, Toast.LENGTH_SHORT).show();
                    // Returning an empty string drops the entire insertion, so pasting "ab-c"
                    // inserts nothing at all.
                    return "";
                }
            }
            // Null tells the framework to keep the source text unchanged.
            return null;
        }
    }

}
