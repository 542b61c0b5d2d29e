// Stand-in for DragSortListView's drop listener (obfuscated name).
package com.mobeta.android.dslv;

public interface l {

	/** drop: the row at from now stands at to */
	void a(int from, int to);
}
