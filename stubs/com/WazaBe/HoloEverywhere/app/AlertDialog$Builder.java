// Stand-in for HoloEverywhere's AlertDialog.Builder as some callers spell it (AlertDialog$Builder): the same builder.
package com.WazaBe.HoloEverywhere.app;

import android.content.Context;

public class AlertDialog$Builder extends Dialog.Builder {
    public AlertDialog$Builder(Context context) {
        super(context);
    }
}
