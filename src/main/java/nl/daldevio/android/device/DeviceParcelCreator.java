/*
 * Rebuilds DeviceParcel objects from a Parcel and allocates typed arrays for Android's Parcelable
 * unmarshalling.
 */
package nl.daldevio.android.device;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceParcelCreator implements Parcelable.Creator<DeviceParcel> {
	@Override
	public DeviceParcel createFromParcel(Parcel source) {
		return new DeviceParcel(source);
	}


	@Override
	public DeviceParcel[] newArray(int size) {
		// Array slots start null until filled.
		return new DeviceParcel[size];
	}
}
