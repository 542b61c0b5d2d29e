// Stand-in for DragSortListView's drag controller (obfuscated name): touch down on a row starts a drag,
// moves are handed to the float view manager, and the release drops the row where it was let go.
package com.mobeta.android.dslv;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public abstract class a implements m, View.OnTouchListener {

	private final DragSortListView list;
	private boolean removeEnabled;
	private View floatView;
	private int from = AdapterView.INVALID_POSITION;
	private Point point;

	public a(DragSortListView list) {
		this.list = list;
	}

	/** setRemoveEnabled */
	public void b(boolean enabled) {
		removeEnabled = enabled;
	}

	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			from = list.pointToPosition(x, y);
			floatView = from == AdapterView.INVALID_POSITION ? null : list.floatViewManager.a(from);
			point = new Point(x, y);
			return floatView != null;
		case MotionEvent.ACTION_MOVE:
			if (floatView == null) return false;
			point = new Point(x, y);
			list.floatViewManager.a(floatView, point, new Point(x, y));
			return true;
		case MotionEvent.ACTION_UP:
			if (floatView == null) return false;
			list.floatViewManager.a(floatView);
			floatView = null;
			int to = list.pointToPosition(x, point.y);
			if (to != AdapterView.INVALID_POSITION && to != from) list.drop(from, to);
			return true;
		default:
			return false;
		}
	}
}
