// Stand-in for HoloEverywhere's ProgressDialog: the framework ProgressDialog under the library's name.
package com.WazaBe.HoloEverywhere.app;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }
}
