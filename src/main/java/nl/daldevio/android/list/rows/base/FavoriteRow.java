/*
 * A row with an icon, a title and a favorite star checkbox in the row_favorite layout. The
 * subclass gives the title and the checked state, and one change listener set by the caller is
 * attached to the star on every bind.
 */
package nl.daldevio.android.list.rows.base;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;

import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.weather.R;

public abstract class FavoriteRow extends ListRow {

	private OnCheckedChangeListener checkedListener;

	public final void setCheckedListener(OnCheckedChangeListener checkedListener) {
		this.checkedListener = checkedListener;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.row_favorite;
	}

	@Override
	public ListItemHolder createHolder(View v) {
		ListItemHolder h = new ListItemHolder();
		h.rowView = v;
		h.icon = (ImageView) v.findViewById(R.id.row_basic_icon);
		h.text = (TextView) v.findViewById(R.id.row_basic_text);
		h.favoriteStar = (CheckBox) v.findViewById(R.id.row_favorite_star);
		return h;
	}

	@Override
	public ListItemHolder bindHolder(ListItemHolder h) {
		// Set on every bind because holders are reused between rows.
		h.rowView.setBackgroundResource(isSelected() ? R.drawable.list_selected_bg : R.drawable.transparent);
		h.text.setText(getTitle());
		// Calling setChecked fires any attached change listener, so it is removed first. Without
		// this, filling a reused row from its data would be reported as a user toggle. The
		// listener is then attached again for real taps.
		h.favoriteStar.setOnCheckedChangeListener(null);
		h.favoriteStar.setChecked(isChecked());
		h.favoriteStar.setOnCheckedChangeListener(checkedListener);
		return h;
	}

	public abstract String getTitle();

	public abstract boolean isChecked();
}
