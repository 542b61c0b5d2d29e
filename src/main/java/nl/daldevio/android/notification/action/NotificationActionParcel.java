/*
 * Action subtype that can travel in a Bundle or Intent. The copy constructor takes the four fields
 * from any Action, the parcel constructor and writeToParcel round-trip them, and CREATOR rebuilds
 * instances on the receiving side.
 */
package nl.daldevio.android.notification.action;

import android.os.Parcel;
import android.os.Parcelable;

import nl.daldevio.model.Action;

public class NotificationActionParcel extends Action implements Parcelable
{
	
	public NotificationActionParcel(final Action action)
	{
		setActionType(action.getActionType());
		setSensorId(action.getSensorId());
		setValue(action.getValue());
		setOffTime(action.getOffTime());
	}
	
	/**
	 * Reads in the order writeToParcel writes: type value, sensor id, value, off time. Change both
	 * or neither.
	 */
	public NotificationActionParcel(final Parcel parcel)
	{
		setActionType(parcel.readString());
		setSensorId(parcel.readInt());
		setValue(parcel.readInt());
		setOffTime(parcel.readInt());
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(final Parcel parcel, final int flags)
	{
		// The action type is written as its string value, which the parcel constructor passes back
		// to setActionType.
		parcel.writeString(getActionType().getValue());
		parcel.writeInt(getSensorId());
		parcel.writeInt(getValue());
		parcel.writeInt(getOffTime());
	}
	
	public static final Parcelable.Creator<NotificationActionParcel> CREATOR = new ParcelCreator();
	
}
