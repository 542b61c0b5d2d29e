/*
 * A switch row with a seek bar added in the row_dimmer layout. It builds on the switch row's
 * holder and binding and adds the bar's position and change listener.
 */
package nl.daldevio.android.list.rows.base;

import android.view.View;
import android.widget.ImageView;

import com.WazaBe.HoloEverywhere.widget.SeekBar;
import com.WazaBe.HoloEverywhere.widget.SeekBar.OnSeekBarChangeListener;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.weather.R;

public abstract class DimmerRow extends SwitchRow {

	private OnSeekBarChangeListener seekListener;

	public final void setSeekListener(OnSeekBarChangeListener seekListener) {
		this.seekListener = seekListener;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.row_dimmer;
	}

	@Override
	public final ListItemHolder createHolder(View v) {
		// The switch row has already looked up the text, icon and on/off images; the row view and
		// icon are assigned again, then the bar is added.
		ListItemHolder h = super.createHolder(v);
		h.rowView = v;
		h.icon = (ImageView) v.findViewById(R.id.row_basic_icon);
		h.dimmerBar = (SeekBar) v.findViewById(R.id.row_dimmer_bar);
		return h;
	}

	@Override
	public final ListItemHolder bindHolder(ListItemHolder h) {
		// A switch that is on puts the bar at getMax() - 1, so 99 for a max of 100; false gives 0.
		int progress = isOn() ? getMax() - 1 : 0;
		h.rowView.setBackgroundResource(isSelected() ? R.drawable.list_selected_bg : R.drawable.transparent);
		h.dimmerBar.setProgress(progress);
		// The listener is set on every bind, even when it is null, so a reused bar gets this row's
		// listener.
		h.dimmerBar.setOnSeekBarChangeListener(seekListener);
		// Called last, so the title, background and switch images are bound by the switch row.
		return super.bindHolder(h);
	}

	public abstract int getMax();
}
