/*
 * A header row showing one line of text, from either a string resource id or a plain string, and
 * never selectable.
 */
package nl.daldevio.android.list.rows;

import android.view.View;

import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.weather.R;

public class TitleRow extends ListRow {

	private String text = null;
	/**
	 * -1 means no resource id was given; the String constructor leaves it at -1.
	 */
	private int textResId = -1;

	public TitleRow(int textResId) {
		this.textResId = textResId;
	}

	public TitleRow(String text) {
		this.text = text;
	}

	@Override
	public int getLayoutId() {
		return R.layout.row_title;
	}

	@Override
	public ListItemHolder createHolder(View v) {
		ListItemHolder h = new ListItemHolder();
		h.text = (TextView) v.findViewById(R.id.row_title_text);
		return h;
	}

	@Override
	public ListItemHolder bindHolder(ListItemHolder h) {
		// Any id of zero or more wins over the text; for a row built as new TitleRow("Today"), the
		// id stays -1 and "Today" is shown.
		if (textResId >= 0) {
			h.text.setText(textResId);
		} else {
			h.text.setText(text);
		}
		return h;
	}

	/**
	 * Overrides the base default of true.
	 */
	public final boolean isSelectable() {
		return false;
	}
}
