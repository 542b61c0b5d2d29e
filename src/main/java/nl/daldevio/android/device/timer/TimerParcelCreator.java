/*
 * Rebuilds TimerParcel objects from a Parcel and allocates typed arrays for Android's Parcelable
 * unmarshalling.
 */
package nl.daldevio.android.device.timer;

import android.os.Parcel;
import android.os.Parcelable;

final class TimerParcelCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new TimerParcel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new TimerParcel[size];
	}
}
