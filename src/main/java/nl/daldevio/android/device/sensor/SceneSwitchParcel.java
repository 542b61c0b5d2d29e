/*
 * Carries one scene entry, a device plus integer on and off statuses, either as an Android Parcel
 * or converted to and from a DeviceState. Parceling writes the device as a DeviceReference and
 * resolves it back through DeviceReferenceHelper. A status of -1 is the default for both values.
 */
package nl.daldevio.android.device.sensor;

import android.os.Parcel;
import android.os.Parcelable;

import nl.daldevio.android.device.DeviceReference;
import nl.daldevio.android.device.DeviceReferenceHelper;
import nl.daldevio.device.DeviceState;
import nl.daldevio.device.DimmerDevice;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device2.Device;

/**
 * Parcelable wrapper for a device in a scene with its on and off status.
 */
public class SceneSwitchParcel implements Parcelable {
	public SceneSwitchParcel() {
		device = null;
		onStatus = -1;
		offStatus = -1;
	}
	
	public SceneSwitchParcel(Parcel source) {
		// Reads in the order writeToParcel writes: device reference, on status, off status.
		// Changing one side without the other would mix up the values.
		device = DeviceReferenceHelper.getDevice((DeviceReference) source.readParcelable(DeviceReference.class.getClassLoader()));
		onStatus = source.readInt();
		offStatus = source.readInt();
	}

	/**
	 * Return the current device
	 * 
	 * @return Device
	 */
	public final Device getDevice() {
		return this.device;
	}
	
	/**
	 * Set the device to target
	 */
	public final void setDevice(Device device) {
		this.device = device;
	}

	/**
	 * Get the on status
	 */
	public final int getOnStatus() {
		return this.onStatus;
	}
	
	/**
	 * Set the on status
	 */
	public final void setOnStatus(int onStatus) {
		this.onStatus = onStatus;
	}

	/**
	 * Get the off status
	 */
	public final int getOffStatus() {
		return this.offStatus;
	}
	
	/**
	 * Set the off status
	 */
	public final void setOffStatus(int offStatus) {
		this.offStatus = offStatus;
	}
	
	/**
	 * These initializers run before each constructor body, which assigns the same values again.
	 */
	private Device device = null;
	private int onStatus = -1;
	private int offStatus = -1;
	
	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(new DeviceReference(this.device), 0);
		dest.writeInt(this.onStatus);
		dest.writeInt(this.offStatus);
	}
	
	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<SceneSwitchParcel> CREATOR = new SceneSwitchParcelCreator();
	
	/**
	 * Builds a new instance whose device is created by SensorDeviceFactory from the state, copying
	 * both statuses; the scene fragment uses it with toStatus to keep an unchanged copy.
	 */
	public static SceneSwitchParcel fromStatus(DeviceState status) {
		SceneSwitchParcel sceneSwitch = new SceneSwitchParcel();
		sceneSwitch.device = SensorDeviceFactory.createDevice(status);
		sceneSwitch.onStatus = status.getOnStatus();
		sceneSwitch.offStatus = status.getOffStatus();
		return sceneSwitch;
	}
	
	/**
	 * Needs a device, because a null device throws on getDeviceId. The two flags are (true, false)
	 * for dimmers and (false, true) for Somfy devices; other types get both false.
	 */
	public final DeviceState toStatus() {
		final Device d = this.device;
		final int onStatus = this.onStatus;
		final int offStatus = this.offStatus;

		if (d instanceof SomfyDevice) {
			return new DeviceState(d.getDeviceId(), d.getName(), onStatus, offStatus,
					false, true);			
		} else if (d instanceof DimmerDevice) {
			return new DeviceState(d.getDeviceId(), d.getName(), onStatus, offStatus,
					true, false);
		} else {
			return new DeviceState(d.getDeviceId(), d.getName(), onStatus, offStatus,
					false, false);			
		}

	}
	
	@Override
	public String toString() {
		return "SceneSwitchParcel { device = " + this.device 
				+ ", onStatus = " + this.onStatus
				+ ", offStatus = " + this.offStatus + " }"; 
	}

}
