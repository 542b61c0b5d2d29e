/*
 * A Device that carries only the kind, id, favorite flag and sort order that DeviceDao writes and
 * reads. Its overridden getters answer from these fields.
 */
package nl.daldevio.android.storage.devices;

import nl.daldevio.device2.Device;

/**
 * Device model for devices read from the database.
 */
public final class StoredDevice extends Device {

	private nl.daldevio.device.DeviceType kind;
	private int deviceId2;
	/**
	 * Integer.MIN_VALUE means no order; DeviceDao.saveDevice then leaves sort_order out.
	 */
	private int sortOrder = Integer.MIN_VALUE;
	private boolean favorite;

	public StoredDevice() {
	}

	public StoredDevice(Device device, int sortOrder) {
		this.deviceId2 = device.getDeviceId();
		this.kind = device.getType();
		this.favorite = device.isFavorite();
		this.sortOrder = sortOrder;
	}

	public void setIdAndKind(int deviceId, int kindIndex) {
		this.deviceId2 = deviceId;
		// The stored index is the one DeviceDao wrote from the kind's getIndex.
		this.kind = nl.daldevio.device.DeviceType.fromIndex(kindIndex);
	}

	@Override
	public nl.daldevio.device.DeviceType getType() {
		return this.kind;
	}

	@Override
	public int getDeviceId() {
		return this.deviceId2;
	}

	public void setFavoriteFlag(boolean favorite) {
		this.favorite = favorite;
	}
	
	@Override
	public boolean isFavorite() {
		return this.favorite;
	}
	
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getSortOrder() {
		return sortOrder;
	}

}
