// Stand-in for HoloEverywhere's Button widget: the framework widget under the library's name.
package com.WazaBe.HoloEverywhere.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {
    public Button(Context context) { super(context); }
    public Button(Context context, AttributeSet attrs) { super(context, attrs); }
}
