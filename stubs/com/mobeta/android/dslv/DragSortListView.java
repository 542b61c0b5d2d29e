// Stand-in for DragSortListView: a list whose rows are dragged by its controller and dropped through
// the drop listener the code sets.
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.WazaBe.HoloEverywhere.widget.ListView;

public class DragSortListView extends ListView {

	private DropListener dropListener;
	FloatViewManager floatViewManager;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setFloatViewManager(FloatViewManager manager) {
		floatViewManager = manager;
	}

	void drop(int from, int to) {
		if (dropListener != null) dropListener.drop(from, to);
	}

	public interface DropListener {

		/** The row at from now stands at to. */
		void drop(int from, int to);
	}

	public interface FloatViewManager {

		/** The view dragged for a row, or null when the row cannot be dragged. */
		View onCreateFloatView(int position);

		/** May move point to keep the view in bounds. */
		void onDragFloatView(View floatView, Point point, Point touch);

		void onDestroyFloatView(View floatView);
	}
}
