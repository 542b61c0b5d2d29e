package nl.daldevio.android.list.rows;

/**
 * Row of a details list that opens the device's graphs.
 */
public final class GraphRow extends TextItem {

	public GraphRow(int viewType, String title, String subtitle) {
		super(viewType, title, subtitle);
	}
}
