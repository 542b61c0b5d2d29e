/*
 * A two-line row with a fixed title, subtitle and view type, all given to the constructor.
 */
package nl.daldevio.android.list.rows;

import nl.daldevio.android.list.rows.base.TwoLineRow;

public class TextItem extends TwoLineRow {
	
	private int viewType;
	private String title, subtitle;
	
	public TextItem(int viewType, String title, String subtitle) {
		this.viewType = viewType;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final CharSequence getSubtitle() {
		return subtitle;
	}
	
	@Override
	public final int getItemType() {
		// The constructor's view type is returned unchanged, so rows built from this class can
		// report different types.
		return viewType;
	}
	
}
