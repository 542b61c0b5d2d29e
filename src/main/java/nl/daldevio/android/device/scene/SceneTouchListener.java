/*
 * Passes every touch on the camera view to a GestureDetector backed by SceneGestureListener. The
 * detector's return value decides whether the touch is consumed.
 */
package nl.daldevio.android.device.scene;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class SceneTouchListener implements View.OnTouchListener {
	private final GestureDetector gestureDetector;
	final SceneDetailsFragment details;
	
	SceneTouchListener(SceneDetailsFragment details, GestureDetector gestureDetector) {
		this.details = details;
		this.gestureDetector = gestureDetector;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
