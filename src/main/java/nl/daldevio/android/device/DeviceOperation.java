package nl.daldevio.android.device;

/**
 * Enum that represents the operation that will be applied to the device.
 */
public enum DeviceOperation {
	/** Editing a device. */
	Edit,
	/** Viewing a device. */
	View
}
