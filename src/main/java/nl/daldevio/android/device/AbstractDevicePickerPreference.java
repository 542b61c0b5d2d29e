package nl.daldevio.android.device;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.preference.ListPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * Base class for preference picker that allows devices to be selected. Override
 * {@link #createFilter()} to specify a specialized filter
 */
public abstract class AbstractDevicePickerPreference extends ListPreference
		implements DialogInterface.OnCancelListener {

	private Device selectedDevice;

	public AbstractDevicePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A null device clears the selection but keeps the previous summary.
	 */
	public final void setDevice(Device device) {
		selectedDevice = device;
		if (device != null) {
			setSummary(device.getName());
		}
	}

	/**
	 * The default filter offers switches, dimmers, scenes and Somfy devices.
	 */
	protected DeviceFilter createFilter() {
		return new DeviceListItemFactory(this, (byte) 0);
	}

	/**
	 * Returns false for an empty device list or when the filter rejects every device.
	 */
	public boolean hasMatchingDevices() {
		DeviceFilter filter = createFilter();
		int counter = 0;
		for (Device device : DaldeVioApplication.getInstance().getDevices()) {
			if (filter.accepts(device)) {
				counter++;
			}
		}
		return counter > 0;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		try {
			builder.setAdapter(new DeviceAdapter(this, getContext(),
					selectedDevice), null);
			builder.setPositiveButton(null, null);
			builder.setOnCancelListener(this);
			builder.setNegativeButton(R.string.dialog_cancel,
					new DeviceClickListener(this));
		} catch (ApiException e) {
			// On failure the exception is printed and its message is shown with a cancel button
			// instead of the device list.
			e.printStackTrace();
			builder.setMessage(e.getMessage());
			builder.setPositiveButton(null, null);
			builder.setOnCancelListener(this);
			builder.setNegativeButton(R.string.dialog_cancel, null);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {	}

	/**
	 * The device is stored and the dialog closed only when the change listener accepts it. A
	 * rejected choice leaves the dialog open.
	 */
	public final void selectDevice(Device device) {
		if (callChangeListener(device)) {
			setDevice(device);

			if (getDialog() != null) {
				getDialog().dismiss();
			}
		}
	}

}
