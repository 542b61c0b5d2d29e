// Stand-in for DragSortListView's drag controller: touch down on a row starts a drag,
// moves are handed to the float view manager, and the release drops the row where it was let go.
package com.mobeta.android.dslv;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public abstract class DragSortController implements DragSortListView.FloatViewManager, View.OnTouchListener {

	private final DragSortListView list;
	private boolean removeEnabled;
	private View floatView;
	private int from = AdapterView.INVALID_POSITION;
	private Point point;

	public DragSortController(DragSortListView list) {
		this.list = list;
	}

	public void setRemoveEnabled(boolean enabled) {
		removeEnabled = enabled;
	}

	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			from = list.pointToPosition(x, y);
			floatView = from == AdapterView.INVALID_POSITION ? null : list.floatViewManager.onCreateFloatView(from);
			point = new Point(x, y);
			return floatView != null;
		case MotionEvent.ACTION_MOVE:
			if (floatView == null) return false;
			point = new Point(x, y);
			list.floatViewManager.onDragFloatView(floatView, point, new Point(x, y));
			return true;
		case MotionEvent.ACTION_UP:
			if (floatView == null) return false;
			list.floatViewManager.onDestroyFloatView(floatView);
			floatView = null;
			int to = list.pointToPosition(x, point.y);
			if (to != AdapterView.INVALID_POSITION && to != from) list.drop(from, to);
			return true;
		default:
			return false;
		}
	}
}
