// Stand-in for HoloEverywhere's Dialog: a framework AlertDialog (seen by ShadowAlertDialog) holding the Builder that AlertDialog.Builder and AlertDialog$Builder name.
package com.WazaBe.HoloEverywhere.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

import java.lang.reflect.Field;

public class Dialog extends android.app.AlertDialog {
    protected Dialog(Context context) {
        super(context);
    }

    /** Collects the dialog's parts in a framework AlertDialog.Builder and applies them to a HoloEverywhere AlertDialog. */
    public static class Builder {
        private final Context context;
        private final android.app.AlertDialog.Builder parts;
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;

        public Builder(Context context) {
            this.context = context;
            parts = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) { parts.setTitle(title); return this; }
        public Builder setTitle(int title) { parts.setTitle(title); return this; }
        public Builder setMessage(CharSequence message) { parts.setMessage(message); return this; }
        public Builder setMessage(int message) { parts.setMessage(message); return this; }
        public Builder setView(View view) { parts.setView(view); return this; }
        public Builder setPositiveButton(int text, DialogInterface.OnClickListener l) { parts.setPositiveButton(text, l); return this; }
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener l) { parts.setPositiveButton(text, l); return this; }
        public Builder setNegativeButton(int text, DialogInterface.OnClickListener l) { parts.setNegativeButton(text, l); return this; }
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener l) { parts.setNegativeButton(text, l); return this; }
        public Builder setNeutralButton(int text, DialogInterface.OnClickListener l) { parts.setNeutralButton(text, l); return this; }
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener l) { parts.setItems(items, l); return this; }
        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener l) { parts.setAdapter(adapter, l); return this; }
        public Builder setSingleChoiceItems(CharSequence[] items, int checked, DialogInterface.OnClickListener l) { parts.setSingleChoiceItems(items, checked, l); return this; }
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checked, DialogInterface.OnMultiChoiceClickListener l) { parts.setMultiChoiceItems(items, checked, l); return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder setOnCancelListener(DialogInterface.OnCancelListener l) { onCancelListener = l; return this; }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            try { // the framework's own step of AlertDialog.Builder.create(): apply the collected parts to the dialog
                // The parts reach the dialog by reflection on the framework's private P and mAlert
                // fields, which the library's builder does not touch; where a platform lacks them,
                // create throws IllegalStateException.
                Field p = android.app.AlertDialog.Builder.class.getDeclaredField("P");
                Field alert = android.app.AlertDialog.class.getDeclaredField("mAlert");
                p.setAccessible(true);
                alert.setAccessible(true);
                Object params = p.get(parts);
                params.getClass().getMethod("apply", alert.getType()).invoke(params, alert.get(dialog));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
