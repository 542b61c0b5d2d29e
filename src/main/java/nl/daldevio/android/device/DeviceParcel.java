/*
 * Carries a device's fields as one flat Parcelable: several strings, integer settings, a count and
 * offset, and a fixed array of three doubles. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them. Adding or moving a field means changing both together, or
 * every later field is read from the wrong position. The no-argument constructor supplies the
 * defaults used before any setter runs.
 */
package nl.daldevio.android.device;

import android.os.Parcel;
import android.os.Parcelable;

import nl.daldevio.android.parcel.MarshallableParcelable;

/**
 * Flat Parcelable for all Devices
 * 
 */
public class DeviceParcel extends MarshallableParcelable implements Parcelable {

	public static final Creator<DeviceParcel> CREATOR = new DeviceParcelCreator();

	// CHECKSTYLE:OFF
	private String name;
	private String serial;
	private String location;

	private int kind;
	private int level;

	private String description;
	private String threshold;
	private String note;
	private String extra;
	private int mode;

	private int count;
	private int offset;

	/**
	 * Holds three slots, created by both constructors and never replaced; writeToParcel writes
	 * values.length doubles while the Parcel constructor reads exactly three, so the length must
	 * stay three.
	 */
	private double[] values;
	// CHECKSTYLE:ON

	public DeviceParcel() {
		// count and offset are not assigned here and start at Java's default 0.
		values = new double[3];

		name = "";
		serial = "";
		location = "";

		kind = 0;
		level = -1;

		description = "";
		threshold = "80";
		this.note = "";
		extra = "";
		mode = -1;
	}

	public DeviceParcel(Parcel in) {
		values = new double[3];

		name = in.readString();
		serial = in.readString();
		location = in.readString();

		kind = in.readInt();
		// mode is read right after kind to match the write order, even though the field is
		// declared later.
		mode = in.readInt();
		level = in.readInt();

		description = in.readString();
		threshold = in.readString();
		this.note = in.readString();
		extra = in.readString();

		count = in.readInt();
		offset = in.readInt();

		// Reads three doubles, the same number writeToParcel writes for the fixed array.
		for (int i = 0; i < values.length; i++) {
			values[i] = in.readDouble();
		}
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getSerial() {
		return serial;
	}

	public final void setSerial(String serial) {
		this.serial = serial;
	}

	public final String getLocation() {
		return location;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final int getKind() {
		return kind;
	}

	public final void setKind(int kind) {
		this.kind = kind;
	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getThreshold() {
		return threshold;
	}

	public final void setThreshold(String threshold) {
		this.threshold = threshold;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getCount() {
		return count;
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}

	public final int getOffset() {
		return offset;
	}

	/**
	 * id must be 0, 1 or 2; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public final double getValue(int id) {
		return values[id];
	}

	public final void setValue(int id, double value) {
		values[id] = value;
	}

	@Override
	public int describeContents() {
		// 0 declares that the contents hold no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.serial);
		dest.writeString(this.location);

		dest.writeInt(this.kind);
		dest.writeInt(this.mode);
		dest.writeInt(this.level);

		dest.writeString(this.description);
		dest.writeString(this.threshold);
		dest.writeString(this.note);
		dest.writeString(this.extra);
		
		dest.writeInt(this.count);
		dest.writeInt(this.offset);

		for (int i = 0; i < this.values.length; i++) {
			dest.writeDouble(this.values[i]);
		}
	}
}
