// Stand-in for DragSortListView's float view manager (obfuscated name).
package com.mobeta.android.dslv;

import android.graphics.Point;
import android.view.View;

public interface m {

	/** onCreateFloatView: the view dragged for a row, or null when the row cannot be dragged */
	View a(int position);

	/** onDragFloatView: may move point to keep the view in bounds */
	void a(View floatView, Point point, Point touch);

	/** onDestroyFloatView */
	void a(View floatView);
}
