/*
 * A row with a title and two images, on and off, in the row_switch layout. Only one image is lit
 * at a time, based on the subclass's three-state isOn(). One click listener set by the caller goes
 * on both images; the parent keeps the selection state that picks the background. Dimmer rows
 * extend this holder and bind.
 */
package nl.daldevio.android.list.rows.base;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.weather.R;

public abstract class SwitchRow extends ListRow {
	
	/**
	 * Shared by both switch images; null means no listener is attached on bind.
	 */
	private OnClickListener clickListener;
	
	public final void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	} 
	
	@Override
	public int getLayoutId() {
		return R.layout.row_switch;
	}

	@Override
	public ListItemHolder createHolder(View v) {
		ListItemHolder h = new ListItemHolder();
		h.rowView = v;
		h.icon = (ImageView) v.findViewById(R.id.row_basic_icon);
		h.text = (TextView) v.findViewById(R.id.row_basic_text);	
		h.switchOn = (ImageView) v.findViewById(R.id.row_switch_button_on);
		h.switchOff = (ImageView) v.findViewById(R.id.row_switch_button_off);
		return h;
	}

	@Override
	public ListItemHolder bindHolder(ListItemHolder h) {
		h.text.setText(getTitle());
		h.rowView.setBackgroundResource(isSelected() ? R.drawable.list_selected_bg : R.drawable.transparent);
		// Three states: null grays both images, true lights only "on", false lights only "off".
		if (isOn() == null) {
			h.switchOn.setImageResource(R.drawable.switch_on_gray);
			h.switchOff.setImageResource(R.drawable.switch_off_gray);
		} else if (isOn()) {
			h.switchOn.setImageResource(R.drawable.switch_on);
			h.switchOff.setImageResource(R.drawable.switch_off_gray);
		} else { 
			h.switchOn.setImageResource(R.drawable.switch_on_gray);
			h.switchOff.setImageResource(R.drawable.switch_off);
		}
		// When no listener is set, the images keep any listener a previous bind attached to these
		// same reused views.
		if (clickListener != null) {
			h.switchOn.setOnClickListener(clickListener);
			h.switchOff.setOnClickListener(clickListener);
		}
		return h;
	}

	public abstract String getTitle();
	public abstract Boolean isOn();	

}
