/*
 * A two-line list row that shows a fixed title and subtitle in the row_detail layout and always
 * reports item type 0.
 */
package nl.daldevio.android.list.rows;

import nl.daldevio.android.list.rows.base.TwoLineRow;
import nl.daldevio.weather.R;

public final class DetailRow extends TwoLineRow {

	private String title = null;
	private CharSequence subtitle = null;

	public DetailRow(String title, CharSequence subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	public final int getLayoutId() {
		return R.layout.row_detail;
	}

	public final String getTitle() {
		// Two spaces are put before the stored title, so a title "Wind" is bound as "  Wind" and a
		// null title as "  null".
		return "  " + title;
	}

	public final CharSequence getSubtitle() {
		return subtitle;
	}
	
	public final int getItemType() {
		return 0;
	}
}
