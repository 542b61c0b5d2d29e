/*
 * Lists the application's devices through the preference's filter and pre-selects the given
 * device. Each device row reports its device back to the preference when tapped.
 */
package nl.daldevio.android.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.device2.Device;

/**
 * Device picker list: the devices the preference's filter offers; tapping a row selects its device.
 */
final class DeviceAdapter extends BaseDeviceAdapter {
	final AbstractDevicePickerPreference preference;

	DeviceAdapter(AbstractDevicePickerPreference preference, Context context, Device selected) {
		super(context, DaldeVioApplication.getInstance().getDeviceList().getDevices(), preference.createFilter());
		this.preference = preference;
		// Called after the super constructor has filled the list, so the initial device shows as
		// selected.
		selectDevice(selected);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final View view = super.getView(position, convertView, parent);
		final Object row = getItem(position);
		// Non-device rows get a null listener, which clears a listener left on a recycled view. A
		// new listener is made on every bind and captures that position's row.
		view.setOnClickListener(!(row instanceof DeviceProvider) ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				preference.selectDevice(((DeviceProvider) row).getDevice());
			}
		});
		return view;
	}
}
