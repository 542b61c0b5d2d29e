// Stand-in for HoloEverywhere's AlertDialog: built by Dialog.Builder, shown and read as a framework AlertDialog.
package com.WazaBe.HoloEverywhere.app;

import android.content.Context;

public class AlertDialog extends Dialog {
    protected AlertDialog(Context context) {
        super(context);
    }
}
