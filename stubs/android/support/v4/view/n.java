// Stand-in for the support library's GestureDetectorCompat (obfuscated names): hands on to the framework GestureDetector.
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class n {
	private final GestureDetector detector;

	public n(final Context context, final GestureDetector.OnGestureListener listener) {
		detector = new GestureDetector(context, listener);
	}

	/** setOnDoubleTapListener */
	public void a(final GestureDetector.OnDoubleTapListener listener) {
		detector.setOnDoubleTapListener(listener);
	}

	/** onTouchEvent */
	public boolean a(final MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
