// Stand-in for the support library's GestureDetectorCompat: hands on to the framework GestureDetector.
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureDetectorCompat {
	private final GestureDetector detector;

	public GestureDetectorCompat(final Context context, final GestureDetector.OnGestureListener listener) {
		// Always the framework detector here, unlike the library, which uses its own on old
		// platform levels.
		detector = new GestureDetector(context, listener);
	}

	public void setOnDoubleTapListener(final GestureDetector.OnDoubleTapListener listener) {
		detector.setOnDoubleTapListener(listener);
	}

	public boolean onTouchEvent(final MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
