/*
 * A two-line list row for one scheduled action. The title is the matching device's name, and the
 * subtitle, built by describe from the action string, trigger type and offset, says what happens
 * and when, with formatDuration turning minutes into words. Inactive timers are drawn with their
 * text and icon disabled.
 */
package nl.daldevio.android.device.timer;

import android.graphics.LightingColorFilter;
import android.view.View;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.base.TwoLineRow;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.device.ScheduleTrigger;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class TimerRow extends TwoLineRow {

	private static DaldeVioApplication app = DaldeVioApplication.getInstance();
	private ScheduledAction timer;

	public TimerRow(ScheduledAction timer) {
		this.timer = timer;
	}

	public ScheduledAction getTimer() {
		return timer;
	}

	@Override
	public int getLayoutId() {
		return R.layout.row_timer;
	}

	@Override
	public String getTitle() {
		Device dev = findDevice();
		return dev == null ? app.getString(R.string.unknown_device) : dev.getName();
	}

	private Device findDevice() {
		// Finds the device with indexOf, so the match depends on the device's equals; when there
		// is no match, the title falls back to the unknown-device string and the item type to 0.
		int pos = DaldeVioApplication.getInstance().getDevices().indexOf(timer.getDevice());
		Device dev = pos < 0 ? null : DaldeVioApplication.getInstance().getDevices().get(pos);
		return dev;
	}

	@Override
	public CharSequence getSubtitle() {
		return this.describe(true);
	}

	public CharSequence describe(boolean styled) {

		StringBuilder detail = new StringBuilder();
		StringBuilder action = new StringBuilder();

		// The disabled prefix appears only in the styled text; the plain text used for the dialog
		// subtitle leaves it out.
		if (styled && !timer.isActive()) {
			action.append(app.getString(R.string.disabled)).append(". ");
		}

		// An action string other than these five leaves the action text empty, apart from any
		// disabled prefix.
		if (timer.getAction().equals("on")) {
			action.append(app.getString(R.string.on));
		} else if (timer.getAction().equals("off")) {
			action.append(app.getString(R.string.off));
		} else if (timer.getAction().equals("up")) {
			action.append(app.getString(R.string.move_up));;
		} else if (timer.getAction().equals("down")) {
			action.append(app.getString(R.string.move_down));;
		} else if (timer.getAction().equals("stop")) {
			action.append(app.getString(R.string.move_to_favorite_short));;
		}

		if (styled && timer.isActive()) {
			action.append("##");
		}

		// Timed triggers show the clock time; every other trigger is worded as sunrise or sunset,
		// and anything that is not Sunrise counts as sunset.
		if (timer.getTrigger() == ScheduleTrigger.OnTime) {
			detail.append(app.getString(R.string.action_at_time, action, timer.getTime()));
		} else {
			if (timer.getOffset() == 0) {
				detail.append(app.getString(timer.getTrigger() == ScheduleTrigger.Sunrise ? R.string.action_at_sunrise
						: R.string.action_at_sunset, action));
			} else if (timer.getOffset() > 0) {
				detail.append(app.getString(timer.getTrigger() == ScheduleTrigger.Sunrise
						? R.string.action_at_time_after_sunrise
						: R.string.action_at_time_after_sunset, action, formatDuration(timer.getOffset())));
			} else {
				detail.append(app.getString(timer.getTrigger() == ScheduleTrigger.Sunrise
						? R.string.action_at_time_before_sunrise
						: R.string.action_at_time_before_sunset, action, formatDuration(timer.getOffset())));
			}
		}

		if (styled) {
			if (timer.isActive()) {
				detail.append("##");
			}
			detail.append("                                    ");
		}

		return styled ? StyledText.applyStyles(detail) : detail.toString();
	}

	/**
	 * Splits minutes into hours and minutes: 135 gives 2 hours and 15 minutes, 60 gives only the
	 * one-hour form, and 0 falls through to the plural minutes form with zero.
	 */
	private static String formatDuration(int offset) {
		final int delta = Math.abs(offset);
		final int hours = (delta / 60);
		final int minutes = (delta % 60);
		String h = "";
		String m = "";
		if (hours > 0 && minutes > 0) {
			h = hours == 1 ? app.getString(R.string.one_hour) : app.getString(R.string.mul_hours, hours);
			m = minutes == 1 ? app.getString(R.string.one_minute) : app.getString(R.string.mul_minutes, minutes);
			return app.getString(R.string.hour_and_minute, h, m);
		} else if (hours > 0) {
			return hours == 1 ? app.getString(R.string.one_hour) : app.getString(R.string.mul_hours, hours);
		} else {
			return minutes == 1 ? app.getString(R.string.one_minute) : app.getString(R.string.mul_minutes, minutes);
		}
	}

	@Override
	public int getItemType() {
		// Uses the device's list icon resource as the item type, or 0 when the device is not
		// found.
		return findDevice() == null ? 0 : DeviceNavigator.getListIconResource(findDevice());
	}

	@Override
	public ListItemHolder createHolder(View view) {
		view.setClickable(false);
		return super.createHolder(view);
	}

	@Override
	public ListItemHolder bindHolder(ListItemHolder holder) {
		holder = super.bindHolder(holder);
		// Inactive timers get a disabled look and a color filter; the else branch clears the
		// filter so a holder bound earlier for an inactive timer does not keep it.
		if (!timer.isActive()) {
			holder.text.setEnabled(false);
			holder.subtext.setEnabled(false);
			holder.icon.setEnabled(false);
			holder.icon.setColorFilter(new LightingColorFilter(0xffffffff, 0xff3a3a3a));
		} else {
			holder.icon.setColorFilter(null);
		}
		return holder;
	}
}
