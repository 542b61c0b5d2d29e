/*
 * Turns vertical flings on the camera view into video layout changes. Travel of more than 50
 * pixels either way triggers updateVideoLayout, with true for an upward fling.
 */
package nl.daldevio.android.device.scene;

import android.view.GestureDetector;
import android.view.MotionEvent;

import nl.daldevio.android.device.camera.CameraHelper;

final class SceneGestureListener extends GestureDetector.SimpleOnGestureListener {
	final SceneDetailsFragment details;
	
	SceneGestureListener(SceneDetailsFragment details) {
		this.details = details;
	}

	@Override
	public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,	float velocityY) {
		// Example: a press at y=400 and a lift at y=300 gives 100 > 50, so bottomToTop is true and
		// the layout is updated with true.
		boolean bottomToTop = event1.getY() - event2.getY() > 50;
		boolean topToBottom = event2.getY() - event1.getY() > 50;

		if( bottomToTop || topToBottom ) {
			CameraHelper.updateVideoLayout(details, bottomToTop);
		}

		return super.onFling(event1, event2, velocityX, velocityY);
	}

	@Override
	public final boolean onDown(MotionEvent arg0) {
		// Claiming the down event makes the detector keep tracking the gesture, which onFling
		// needs.
		return true;
	}
}
