/*
 * Shows a fragment chosen by a subclass inside a dimmed, titleless window sized from the display.
 * onCreate removes the title, sizes the window through adjustHeight and adjustWidth, and sets the
 * content through setPopupLayout. It then attaches CancelClickListener to an optional cancel
 * button. Last, it places createFragment(), given the intent extras, into content_frame.
 * Subclasses may override the three hooks to change the size or the layout.
 */
package nl.daldevio.android.popup;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.app.Fragment;
import com.WazaBe.HoloEverywhere.widget.Button;
import com.actionbarsherlock.view.MenuInflater;

import nl.daldevio.weather.R;

@SuppressWarnings("deprecation")
public abstract class AbstractPopupFragmentActivity extends Activity {

    protected int adjustHeight(int defaultHeight) {
        // The height is the display height less 100 pixels, so a 1280-pixel display gives 1180.
        return defaultHeight - 100;
    }

    protected int adjustWidth(int defaultWidth) {
        // The width is the display width less 50 pixels, capped at 750: a 720-pixel display gives
        // 670, and a 1080-pixel display gives 1030, which is then capped to 750.
        int sidePadding = defaultWidth - 50;
        return sidePadding > 750 ? 750 : sidePadding;
    }

    protected void setPopupLayout() {
        setContentView(R.layout.popup_dialog);
    }

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setPopupLayout, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        Display mDisplay = getWindowManager().getDefaultDisplay();

        // Display.getSize may not be available at runtime on older API
        // levels; fall back to the deprecated getters in that case
        try {
            Point size = new Point();
            mDisplay.getSize(size);
            mLayoutParams.height = adjustHeight(size.y);
            mLayoutParams.width = adjustWidth(size.x);
        } catch (NoSuchMethodError e) {
            mLayoutParams.height = adjustHeight(mDisplay.getHeight());
            mLayoutParams.width = adjustWidth(mDisplay.getWidth());
        }

        // Takes effect only together with FLAG_DIM_BEHIND below.
        mLayoutParams.dimAmount = 0.7f;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(mLayoutParams);

        setPopupLayout();

        // The cancel button is optional, so layouts without one skip the listener.
        if (findViewById(R.id.cancel) != null) {
            ((Button) findViewById(R.id.cancel)).setOnClickListener(new CancelClickListener(this));
        }

        // A fragment is built on every create, but it is added only on first creation. After
        // recreation the fragment manager restores the earlier one.
        Fragment fragment = createFragment();
        fragment.setArguments(getIntent().getExtras()); 
        
        // Check if the fragment is already instantiated or not
        if (savedInstanceState == null) {

            // Add the fragment to the activity
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment);

            // Schedule the creation of the fragment
            transaction.commit();
        }
    }

    /**
     * Needs a TextView with id title in the layout set by setPopupLayout.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /**
     * Always returns null.
     * 
     * @return null
     */
    @Override
    public MenuInflater getSupportMenuInflater() {
        return null;
    }

    /**
     * Called once per onCreate; it must return a fresh fragment that can accept the intent extras
     * as arguments.
     */
    abstract public Fragment createFragment();
}
