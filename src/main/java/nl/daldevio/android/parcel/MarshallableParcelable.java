package nl.daldevio.android.parcel;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that can be converted to and from an array of bytes through a {@link Parcel}.
 */
@SuppressLint("ParcelCreator")
public abstract class MarshallableParcelable implements Parcelable {

    /**
     * Reconstruct a parcelable from an array of bytes.
     * 
     * @param bytes
     * @return the parcelable, or null when bytes is null
     */
    public static Parcelable parseParcelable(byte[] bytes) {
        Parcelable parcelable = null;
        if (bytes != null) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it must be rewound to
            // 0 or readValue finds nothing to read.
            parcel.setDataPosition(0);
            // The class loader has to see the concrete subclass, or the stored type cannot be
            // rebuilt.
            parcelable = (Parcelable) parcel.readValue(MarshallableParcelable.class.getClassLoader());
            parcel.recycle();
        }
        return parcelable;
    }

    /**
     * Save this parcelable as an array of bytes.
     * 
     * @return
     */
    public final byte[] toByteArray() {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(this);
        byte[] bytes = parcel.marshall();
        // Recycle only after marshall has produced the bytes; the parcel is not used again after
        // this.
        parcel.recycle();
        return bytes;
    }

}
