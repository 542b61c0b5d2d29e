// Stand-in for HoloEverywhere's DialogPreference: a click opens a HoloEverywhere AlertDialog; its closing reports whether OK was pressed.
package com.WazaBe.HoloEverywhere.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.app.Dialog;

public abstract class DialogPreference extends Preference {
    private CharSequence dialogTitle, dialogMessage, positiveButtonText, negativeButtonText;
    private int dialogLayout;
    private Dialog dialog;
    private int whichButton;

    public DialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
        dialogTitle = a.getText(at(android.R.attr.dialogTitle));
        dialogMessage = a.getText(at(android.R.attr.dialogMessage));
        dialogLayout = a.getResourceId(at(android.R.attr.dialogLayout), 0);
        positiveButtonText = a.getText(at(android.R.attr.positiveButtonText));
        negativeButtonText = a.getText(at(android.R.attr.negativeButtonText));
        a.recycle();
        if (dialogTitle == null) {
            dialogTitle = getTitle();
        }
        if (positiveButtonText == null) {
            positiveButtonText = context.getText(android.R.string.ok);
        }
        if (negativeButtonText == null) {
            negativeButtonText = context.getText(android.R.string.cancel);
        }
    }

    public void setDialogTitle(CharSequence dialogTitle) { this.dialogTitle = dialogTitle; }
    public void setDialogTitle(int dialogTitle) { setDialogTitle(getContext().getText(dialogTitle)); }
    public void setDialogMessage(CharSequence dialogMessage) { this.dialogMessage = dialogMessage; }
    public void setDialogMessage(int dialogMessage) { setDialogMessage(getContext().getText(dialogMessage)); }
    public void setDialogLayoutResource(int dialogLayout) { this.dialogLayout = dialogLayout; }
    public void setPositiveButtonText(int text) { positiveButtonText = getContext().getText(text); }

    /** Records the button (or list item standing for OK) that closes the dialog. */
    void setWhichButton(int which) {
        whichButton = which;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    protected void onClick() {
        if (dialog == null || !dialog.isShowing()) {
            showDialog(null);
        }
    }

    /**
     * The state argument is ignored here, while the real class restores saved dialog state from it
     * after creating the dialog.
     */
    protected void showDialog(Bundle state) {
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                whichButton = which;
            }
        };
        whichButton = DialogInterface.BUTTON_NEGATIVE;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(dialogTitle)
                .setPositiveButton(positiveButtonText, buttons).setNegativeButton(negativeButtonText, buttons);
        View view = onCreateDialogView();
        if (view != null) {
            onBindDialogView(view);
            builder.setView(view);
        } else {
            builder.setMessage(dialogMessage);
        }
        onPrepareDialogBuilder(builder);
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                dialog = null;
                onDialogClosed(whichButton == DialogInterface.BUTTON_POSITIVE);
            }
        });
        dialog.show();
    }

    protected View onCreateDialogView() {
        return dialogLayout == 0 ? null : android.view.LayoutInflater.from(getContext()).inflate(dialogLayout, null);
    }

    /**
     * Empty in this stub, so an android.R.id.message view in a dialog layout stays blank, while
     * the real class fills it with the dialog message and hides it when that message is empty.
     */
    protected void onBindDialogView(View view) {
    }

    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    }

    protected void onDialogClosed(boolean positiveResult) {
    }

    /** Called when the activity of the screen is destroyed: closes the dialog. */
    public void onActivityDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
