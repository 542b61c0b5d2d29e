package nl.daldevio.device2;

import nl.daldevio.device.DeviceType;

/**
 * Base class for all DaldeVio devices.
 */
public abstract class Device {
	
	/**
	 * Defaults to -1 until an ID is given; getDeviceId unboxes this field.
	 */
	private Integer deviceId = -1;
	private String name = "";
	private Boolean favorite = false;
	
	/**
	 * Constructor
	 */
	public Device() { }

	/**
	 * Constructor
	 * 
	 * @param deviceId the ID of the device.
	 */
	public Device(int deviceId) {
		this.deviceId = deviceId;
	}
	
	/**
	 * Retrieves the ID of the device.
	 * 
	 * @return the ID.
	 */
	public int getDeviceId() {
		return deviceId;
	}

	/**
	 * Gives the ID of the device.
	 * 
	 * @param deviceId the new ID.
	 */
	public final void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Retrieves the name of the device.
	 * 
	 * @return the name.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Gives the name of the device.
	 * 
	 * @param name the new name.
	 */
	public final void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Retrieves whether the device is marked as a favorite.
	 * 
	 * @return true if the device is marked as a favorite.
	 */
	public boolean isFavorite() {
		return favorite;
	}

	/**
	 * Gives the favorite value of the device.
	 * 
	 * @param favorite the new favorite value.
	 */
	public final void setFavorite(Boolean favorite) {
		// Pass a non-null value: isFavorite unboxes this field and would throw
		// NullPointerException on null.
		this.favorite = favorite;
	}
	
	/**
	 * A DaldeVio device always has a type.
	 * 
	 * @return the type.
	 */
	public abstract DeviceType getType();
	
	@Override
	public boolean equals(Object other) {
		if (other instanceof Device) {
			Device device = (Device)other;
			// Two devices are equal when type and ID match; name and favorite are ignored. The IDs
			// are compared as int values.
			if (device.getType() == getType()) {
				if (device.getDeviceId() == getDeviceId()) {
					return true;
				}
			}
		}
		
		return false;
	}

	@Override
	public int hashCode() {
		DeviceType type = getType();
		return 31 * (type == null ? 0 : type.hashCode()) + getDeviceId();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Gives the simple class name followed by, e.g., " { id=3, name=Hall, favorite=false}".
		sb.append(getClass().getSimpleName()).
		   append(" { id=").append(getDeviceId()).append(", name=").append(name).append(", favorite=").append(isFavorite()).append("}");
		
		return sb.toString();
	}
}
