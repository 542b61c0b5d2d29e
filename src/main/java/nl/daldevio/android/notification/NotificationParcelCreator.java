/*
 * Rebuilds NotificationParcel objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays of them for Android parceling.
 */
package nl.daldevio.android.notification;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationParcelCreator implements Parcelable.Creator {

    @Override
    public NotificationParcel createFromParcel(Parcel source) {
        return new NotificationParcel(source);
    }

    @Override
    public NotificationParcel[] newArray(int size) {
        return new NotificationParcel[size];
    }
}
