package nl.daldevio.android.graph;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Feeds touches to the gesture detector and consumes move events so
 * they do not reach the web graph.
 */
final class GraphTouchListener implements OnTouchListener {

	final GraphPagerAdapter adapter;
	
	private final GestureDetectorCompat detector;
	
	GraphTouchListener(GraphPagerAdapter adapter, GestureDetectorCompat detector) {
		this.adapter = adapter;
		this.detector = detector;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
    	// A true result from the detector consumes the event. Move events are always swallowed so
    	// the web graph never receives drags, and all other events go on to the web view.
    	if (detector.onTouchEvent(event)) {
    		return true;
    	} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
    		return true; 
    	} else {
        	return false; //Let the webview handle the event
    	}
	}
}
