/*
 * Popup activity that hosts HeatLinkPresetTimerFragment in a fixed-size window and closes with
 * RESULT_CANCELED when a touch is released outside that window.
 */
package nl.daldevio.android.device.heatlink;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

import com.WazaBe.HoloEverywhere.app.Fragment;

import nl.daldevio.android.popup.AbstractPopupFragmentActivity;
import nl.daldevio.weather.R;

public class HeatLinkPresetTimerActivity extends AbstractPopupFragmentActivity {
    @Override
    public final Fragment createFragment() {
        return new HeatLinkPresetTimerFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // A touch released outside the popup window cancels and closes it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Rect rect = new Rect(0, 0, 0, 0);
            // The decor view's hit rect is the window's own area; an ACTION_UP outside it counts
            // as a dismiss.
            getWindow().getDecorView().getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected final void setPopupLayout() {
        setContentView(R.layout.popup_dialog_preset);
    }

    @Override
    protected final int adjustHeight(int originalHeight) {
        // The original height is ignored; the popup is always 400 high.
        int result = 400;
        return result;
    }

    @Override
    protected final int adjustWidth(int originalWidth) {
        // The original width is ignored; the popup is always 500 wide.
        return 500;
    }
}
