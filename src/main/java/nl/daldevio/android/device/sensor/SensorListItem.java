/*
 * A list row for one sensor. The title is the device name, the item type is an icon resource
 * chosen by sensor type, and the subtitle joins a state word from describeState with the device
 * label. SensorDetailFragment also uses describeState to word each log entry.
 */
package nl.daldevio.android.device.sensor;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.rows.base.BasicRow;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorState;
import nl.daldevio.device.SensorType;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class SensorListItem extends BasicRow implements DeviceProvider {
	static private DaldeVioApplication app = DaldeVioApplication.getInstance();
	
	private SensorDevice device;

	public SensorListItem(SensorDevice device) {
		this.device = device;
	}

	@Override
	public Device getDevice() {
		return device;
	}
	
	@Override
	public String getTitle() {
		return device.getName();
	}
	
	@Override
	public int getItemType() {
	    System.out.println("Device: " + device);
		switch (device.getSensorType()) {
		case Motion:
			return R.drawable.ic_list_motion;

		case Doorbell:
			return R.drawable.ic_list_doorbell;

		case Contact:
			return R.drawable.ic_list_contact;

		case Smoke:
			return R.drawable.ic_list_smoke;
			
		// Sensor types with no icon yield 0.
		default:
			return 0;
		}
	}

	@Override
	public CharSequence getSubtitle() {
		// An Unknown state shows only a waiting text. An active state puts the state word in
		// buildStyledText's first argument and the label in the second; inactive states put both
		// in the second argument.
		if (device.getState() == SensorState.Unknown) {
			return StyledText.buildStyledText("", app.getString(R.string.waiting));
		} else if (device.getState() == SensorState.Active) {
			return StyledText.buildStyledText(describeState(device.getSensorType(), device.getState()), " @ " + device.getLabel());
		} else {
			return StyledText.buildStyledText("", describeState(device.getSensorType(), device.getState()) + " @ " + device.getLabel());
		}
	}

	public static String describeState(SensorType type, SensorState state) {
		// Types outside the four cases fall back to the unknown string. Doorbell reads ringing
		// whatever the state, while Contact and Smoke choose by whether the state is Active, so a
		// Smoke sensor that is not active reads tested.
		int id = R.string.unknown;

		switch (type) {
		default:
			break;

		case Doorbell:
			id = R.string.ringing;
			break;

		case Contact:
			id = (state == SensorState.Active) ? R.string.open : R.string.closed;
			break;

		case Motion:
			id = R.string.motion;
			break;

		case Smoke:
			id = (state == SensorState.Active) ? R.string.detected : R.string.tested;
			break;
		}

		return app.getString(id);
	}
}
