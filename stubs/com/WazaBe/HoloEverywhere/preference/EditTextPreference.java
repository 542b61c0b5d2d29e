// Stand-in for HoloEverywhere's EditTextPreference: a dialog holding an EditText whose text is stored on OK.
package com.WazaBe.HoloEverywhere.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.WazaBe.HoloEverywhere.widget.EditText;

public class EditTextPreference extends DialogPreference {
    private final EditText editText;
    private String text;

    public EditTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        editText = new EditText(context, attrs);
        editText.setId(android.R.id.edit);
    }

    public EditText getEditText() { return editText; }
    public String getText() { return text; }

    public void setText(String text) {
        this.text = text;
        persistString(text);
        notifyChanged();
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setText(restorePersistedValue ? getPersistedString(text) : (String) defaultValue);
    }

    @Override
    protected View onCreateDialogView() {
        if (editText.getParent() != null) {
            ((ViewGroup) editText.getParent()).removeView(editText);
        }
        // The EditText alone becomes the dialog view, so the dialog message is never shown, unlike
        // the real class, which places the field below the message.
        return editText;
    }

    @Override
    protected void onBindDialogView(View view) {
        editText.setText(text);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        String value = editText.getText().toString();
        if (positiveResult && callChangeListener(value)) {
            setText(value);
        }
    }
}
