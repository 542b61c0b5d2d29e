// Stand-in for HoloEverywhere's Toast: makeText, show and the LENGTH_* constants are the framework's.
package com.WazaBe.HoloEverywhere.widget;

public class Toast extends android.widget.Toast {
    private Toast(android.content.Context context) { super(context); }
}
