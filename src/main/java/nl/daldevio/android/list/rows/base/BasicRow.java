/*
 * A row with an icon, a title and a subtitle in the row_basic layout. Subclasses supply the two
 * strings; holder creation and binding are final, so only the layout can change.
 */
package nl.daldevio.android.list.rows.base;

import android.view.View;
import android.widget.ImageView;

import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.weather.R;

public abstract class BasicRow extends ListRow {

	@Override
	public int getLayoutId() {
		return R.layout.row_basic;
	}

	@Override
	public final ListItemHolder createHolder(View v) {
		// Only view references are stored here; their contents are filled in by bindHolder.
		ListItemHolder h = new ListItemHolder();
		h.rowView = v;
		h.icon = (ImageView) v.findViewById(R.id.row_basic_icon);
		h.text = (TextView) v.findViewById(R.id.row_basic_text);
		h.subtext = (TextView) v.findViewById(R.id.row_basic_subtext);
		return h;
	}

	@Override
	public final ListItemHolder bindHolder(ListItemHolder h) {
		// Holders are reused across rows, so the background is set on every bind, either to the
		// selected drawable or to transparent.
		h.rowView.setBackgroundResource(isSelected() ? R.drawable.list_selected_bg : R.drawable.transparent);
		h.text.setText(getTitle());
		h.subtext.setText(getSubtitle());
		return h;
	}

	/**
	 * Get item title
	 * 
	 * @return Item title
	 */
	public abstract String getTitle();

	/**
	 * Get item subtitle
	 * 
	 * @return Item subtitle
	 */
	public abstract CharSequence getSubtitle();
}
