/*
 * Identifies a device by type, id and name and carries that across a Parcel; the Parcel
 * constructor reads the fields in the order writeToParcel writes them.
 */
package nl.daldevio.android.device;

import android.os.Parcel;
import android.os.Parcelable;

import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

/**
 * Parcelable for a Device
 * 
 */
public class DeviceReference implements Parcelable {

	public static final Creator<DeviceReference> CREATOR = new DeviceReferenceCreator();
	// CHECKSTYLE:OFF
	private DeviceType type;
	private int id;
	/**
	 * No setter exists: the name is set only from a Device or a Parcel, and is null after the
	 * no-argument constructor.
	 */
	private String name;
	// CHECKSTYLE:ON

	public final DeviceType getType() {
		return type;
	}

	public final void setType(DeviceType type) {
		this.type = type;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public DeviceReference() {
		super();
	}

	public DeviceReference(Device source) {
		super();
		type = source.getType();
		id = source.getDeviceId();
		name = source.getName();
	}

	public DeviceReference(Parcel in) {
		super();
		type = (DeviceType) in.readSerializable();
		id = in.readInt();
		name = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(type);
		dest.writeInt(id);
		dest.writeString(name);
	}

	@Override
	public String toString() {
		// The name is left out, so two references differing only in name print alike.
		return "{ type = " + type + ", id = " + id + " }";
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
