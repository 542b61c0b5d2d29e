/*
 * Rule subclass that can be written to and read from a Parcel. One constructor copies every field
 * from an existing Rule. writeToParcel and the Parcel constructor must keep the same field order:
 * id, sensor type value, sensor id, event code, trigger, receivers, start time, end time, days,
 * sound id, active flag, then an action marker followed by the action fields when the marker is 1.
 * CREATOR delegates to NotificationParcelCreator.
 */
package nl.daldevio.android.notification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.model.Action;
import nl.daldevio.model.EventType;
import nl.daldevio.model.Rule;
import nl.daldevio.model.SensorType;

public class NotificationParcel extends Rule implements Parcelable {

	public NotificationParcel(Rule rule) {
		super();
		setId(rule.getId());
		setSensorType(rule.getSensorType());
		setSensorId(rule.getSensorId());
		setEvent(rule.getEvent());
		setTrigger(rule.getTrigger());
		setReceivers(rule.getReceivers());
		setStartTime(rule.getStartTime());
		setEndTime(rule.getEndTime());
		setDays(rule.getDays());
		setSoundId(rule.getSoundId());
		setActive(rule.isActive());
		setAction(rule.getAction());
	}

	public NotificationParcel(Parcel p) {
		super();
		List<Integer> receivers = new ArrayList<Integer>();
		List<Integer> days = new ArrayList<Integer>();
		setId(p.readInt());
		setSensorType(SensorType.fromValue(p.readString()));
		setSensorId(p.readInt());
		setEvent(EventType.fromCode(p.readInt()));
		setTrigger(p.readDouble());
		// Receivers and days are read into fresh lists, then passed to the setters.
		p.readList(receivers, null);
		setReceivers(receivers);
		setStartTime(p.readString());
		setEndTime(p.readString());
		p.readList(days, null);
		setDays(days);
		setSoundId(p.readInt());
		// Booleans are stored as ints, where 1 means true.
		boolean active = p.readInt() == 1;
		setActive(active);
		// A marker of 1 means four action fields follow; with 0 the action is left unset.
		if (p.readInt() == 1) {
			Action action = new Action();
			action.setActionType(p.readString());
			action.setSensorId(p.readInt());
			action.setValue(p.readInt());
			action.setOffTime(p.readInt());
			setAction(action);
		}
	}

	@Override
	public int describeContents() {
		// No special objects such as file descriptors are written, so the value is 0.
		return 0;
	}

	public static final Creator<NotificationParcel> CREATOR = new NotificationParcelCreator();

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(getId());
		// The sensor type is written as its string value and read back through
		// SensorType.fromValue.
		p.writeString(getSensorType().getValue());
		p.writeInt(getSensorId());
		p.writeInt(getEvent().getCode());
		p.writeDouble(getTrigger());
		p.writeList(getReceivers());
		p.writeString(getStartTime());
		p.writeString(getEndTime());
		p.writeList(getDays());
		p.writeInt(getSoundId());
		p.writeInt(isActive() ? 1 : 0);
		// The action marker lets the reader know whether to read the action fields.
		if (getAction() == null) {
			p.writeInt(0);
		} else {
			p.writeInt(1);
			// The action type is written as its string value, which matches setActionType(String)
			// on the reading side.
			p.writeString(getAction().getActionType().getValue());
			p.writeInt(getAction().getSensorId());
			p.writeInt(getAction().getValue());
			p.writeInt(getAction().getOffTime());
		}
	}

}
