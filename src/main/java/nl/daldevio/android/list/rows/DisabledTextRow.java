/*
 * A text row whose title, subtitle and icon are drawn disabled, in its own layout.
 */
package nl.daldevio.android.list.rows;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.weather.R;

public final class DisabledTextRow extends TextItem {
	
	public DisabledTextRow(int viewType, String title, String subtitle) {
		super(viewType, title, subtitle);
	}
	
	@Override
	public final int getLayoutId() {
		return R.layout.row_disabled_text;
	}
	
	@Override
	public final ListItemHolder bindHolder(ListItemHolder h) {
		// The parent bind sets all three views enabled, so the disabling below must come after it
		// or it would be undone.
		h = super.bindHolder(h);
		h.text.setEnabled(false);
		h.subtext.setEnabled(false);
		h.icon.setEnabled(false);
		return h;
	}
}
