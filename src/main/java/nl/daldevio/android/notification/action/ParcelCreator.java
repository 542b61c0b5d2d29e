/*
 * Parcelable creator for NotificationActionParcel: it rebuilds each instance through the Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package nl.daldevio.android.notification.action;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(final Parcel source)
	{
		return new NotificationActionParcel(source);
	}
	
	@Override
	public final Object[] newArray(final int size)
	{
		return new NotificationActionParcel[size];
	}
}
