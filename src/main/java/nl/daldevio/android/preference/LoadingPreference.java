/*
 * Preference row drawn with the loading_preference layout. Both shorter constructors chain into
 * the three-argument one, which sets that layout. Every time the row is bound, its view is made
 * visible.
 */
package nl.daldevio.android.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.weather.R;

/**
 * A preference that shows the loading_preference layout.
 * 
 */
public class LoadingPreference extends Preference {

    public LoadingPreference(Context context) {
        this(context, null, R.attr.preferenceStyle);
    }

    public LoadingPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.preferenceStyle);
    }

    public LoadingPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.loading_preference);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Forces the bound row visible, whatever visibility its layout declares.
        view.setVisibility(View.VISIBLE);
    }

}
