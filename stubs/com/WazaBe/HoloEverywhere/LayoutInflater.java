// Stand-in for HoloEverywhere's LayoutInflater: the framework inflater plus the one-argument inflate(int).
package com.WazaBe.HoloEverywhere;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LayoutInflater extends android.view.LayoutInflater {
    private static final String[] PREFIXES = { "android.widget.", "android.webkit.", "android.app." };

    protected LayoutInflater(android.view.LayoutInflater original, Context context) {
        super(original, context);
    }

    public static LayoutInflater from(Context context) {
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(context);
        return inflater instanceof LayoutInflater ? (LayoutInflater) inflater : new LayoutInflater(inflater, context);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new LayoutInflater(this, newContext);
    }

    public View inflate(int resource) {
        return inflate(resource, null);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        // Bare tag names resolve only to framework classes in these packages, not to the library's
        // own widgets as its inflater can.
        for (String prefix : PREFIXES) {
            try {
                return createView(prefix + name, null, attrs);
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        return super.onCreateView(name, attrs);
    }
}
