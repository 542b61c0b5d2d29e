/*
 * Lets Android's Parcelable machinery restore DeviceReference objects, delegating each read to
 * DeviceReference's Parcel constructor.
 */
package nl.daldevio.android.device;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceReferenceCreator implements Parcelable.Creator<DeviceReference> {
	@Override
	public DeviceReference createFromParcel(Parcel source) {
		return new DeviceReference(source);
	}


	@Override
	public DeviceReference[] newArray(int size) {
		// Elements remain null until filled.
		return new DeviceReference[size];
	}
}
