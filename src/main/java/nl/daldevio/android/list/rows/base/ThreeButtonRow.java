/*
 * A row with an icon, a title and three image buttons in the row_three layout. Holder creation and
 * the layout are final; binding may be overridden. A single click listener given by the caller is
 * attached to all three buttons, so the listener must tell them apart by the clicked View.
 */
package nl.daldevio.android.list.rows.base;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.weather.R;

public abstract class ThreeButtonRow extends ListRow {

	/**
	 * Null means bind leaves the buttons' existing listeners untouched.
	 */
	private OnClickListener clickListener;

	public final void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.row_three;
	}

	@Override
	public final ListItemHolder createHolder(View v) {
		ListItemHolder h = new ListItemHolder();
		h.rowView = v;
		h.icon = (ImageView) v.findViewById(R.id.row_basic_icon);
		h.text = (TextView) v.findViewById(R.id.row_basic_text);
		// The three buttons are stored in separate holder fields, so subclass binds can reach each
		// one.
		h.button1 = (ImageView) v.findViewById(R.id.row_button1);
		h.button2 = (ImageView) v.findViewById(R.id.row_button2);
		h.button3 = (ImageView) v.findViewById(R.id.row_button3);
		return h;
	}

	@Override
	public ListItemHolder bindHolder(ListItemHolder h) {
		// Set on every bind because holders are reused; selected rows get the highlight drawable,
		// others transparent.
		h.rowView.setBackgroundResource(isSelected() ? R.drawable.list_selected_bg : R.drawable.transparent);
		h.text.setText(getTitle());

		// The same listener object is set on each button.
		if (clickListener != null) {
			h.button1.setOnClickListener(clickListener);
			h.button2.setOnClickListener(clickListener);
			h.button3.setOnClickListener(clickListener);
		}
		return h;
	}

	public abstract String getTitle();
}
