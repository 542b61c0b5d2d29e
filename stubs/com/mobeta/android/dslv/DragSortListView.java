// Stand-in for DragSortListView: a list whose rows are dragged by its controller and dropped through
// the drop listener the code sets.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;

import com.WazaBe.HoloEverywhere.widget.ListView;

public class DragSortListView extends ListView {

	private l dropListener;
	m floatViewManager;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** setDropListener */
	public void a(l listener) {
		dropListener = listener;
	}

	/** setFloatViewManager */
	public void a(m manager) {
		floatViewManager = manager;
	}

	void drop(int from, int to) {
		if (dropListener != null) dropListener.a(from, to);
	}
}
