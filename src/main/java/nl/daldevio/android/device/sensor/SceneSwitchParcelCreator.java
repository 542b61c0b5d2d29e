/*
 * Parcelable creator that rebuilds a SceneSwitchParcel through its Parcel constructor and makes
 * arrays of the matching type.
 */
package nl.daldevio.android.device.sensor;

import android.os.Parcel;
import android.os.Parcelable;

final class SceneSwitchParcelCreator implements Parcelable.Creator {
	@Override
	public SceneSwitchParcel createFromParcel(Parcel in) {
		return new SceneSwitchParcel(in);
	}

	@Override
	public SceneSwitchParcel[] newArray(int count) {
		return new SceneSwitchParcel[count];
	}
}
