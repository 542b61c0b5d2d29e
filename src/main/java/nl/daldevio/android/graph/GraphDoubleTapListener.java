/*
 * Turns a double tap on a graph page into a click on the fragment's full view, but only while the
 * activity shows a list view.
 */
package nl.daldevio.android.graph;

import android.view.GestureDetector;
import android.view.MotionEvent;

import nl.daldevio.weather.R;

/**
 * Toggles the central table/graph mode on double tap
 */
final class GraphDoubleTapListener implements GestureDetector.OnDoubleTapListener {

	final GraphPagerAdapter adapter;
	
	GraphDoubleTapListener(GraphPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		// A view with the list id in the activity marks table mode; without one the double tap
		// does nothing.
		if (adapter.fragment.getActivity().findViewById(android.R.id.list) != null) { //table mode
			adapter.fragment.getView().findViewById(R.id.full).performClick();
		}

    	// Returning false leaves the event unconsumed.
    	return false;
	}
}
