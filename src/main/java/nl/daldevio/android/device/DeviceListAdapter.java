package nl.daldevio.android.device;

import android.view.View;

import com.WazaBe.HoloEverywhere.widget.SeekBar;

import nl.daldevio.android.device.camera.CameraListItem;
import nl.daldevio.android.device.dimmer.DimmerListItem;
import nl.daldevio.android.device.meter.energy.EnergyMeterListItem;
import nl.daldevio.android.device.rain.RainListItem;
import nl.daldevio.android.device.thermo.ThermoListItem;
import nl.daldevio.android.device.uv.UvListItem;
import nl.daldevio.android.device.wind.WindListItem;
import nl.daldevio.android.device.scene.SceneListItem;
import nl.daldevio.android.device.sensor.SensorListItem;
import nl.daldevio.android.device.somfy.SomfyListItem;
import nl.daldevio.android.device.switchedit.SwitchListItem;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.storage.devices.DeviceType;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.device.DimmerDevice;
import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device2.Device;

/**
 * Device filter that accepts all devices and groups them by category.
 */
public class DeviceListAdapter implements DeviceFilter {
	/** Favorite checked, device add, and existing device click listener. */
	private View.OnClickListener clickListener;
	/** Dimmer change listener. */
	private SeekBar.OnSeekBarChangeListener seekListener;


	/**
	 * Constructs a new filter.
	 *
	 * @param clickListener
	 *            the click listener for buttons
	 * @param seekListener
	 *            the seek listener for dimmer controls
	 */
	public DeviceListAdapter(View.OnClickListener clickListener, SeekBar.OnSeekBarChangeListener seekListener) {
		this.clickListener = clickListener;
		this.seekListener = seekListener;
	}


	@Override
	public final View.OnClickListener getClickListener() {
		return clickListener;
	}


	/**
	 * Every device is accepted, so includesUnmatched() has no effect for this filter.
	 */
	@Override
	public boolean accepts(Device device) {
		// Accept any device
		return true;
	}


	@Override
	public boolean isGrouped() {
		// Add category titles
		return true;
	}


	@Override
	public boolean isCollapsed(DeviceType category) {
		// Do not collapse any category
		return false;
	}


	/**
	 * With no summary row, every category title is a plain DeviceReferenceItem.
	 */
	@Override
	public boolean hasSummaryRow() {
		// Skip the sensor summary
		return false;
	}


	@Override
	public boolean includesUnmatched() {
		// True we want to see all possible devices
		return true;
	}


	@Override
	public ListRow createRow(Device device, boolean selected) {
		ListRow deviceItem = null;

		// Remap device to specific item
		switch(device.getType()) {
		// Each cast relies on the type value matching the device's class; a mismatch throws
		// ClassCastException. These case names come from device.getType(), not from DeviceType.
		case Somfy:
			deviceItem = new SomfyListItem((SomfyDevice) device, clickListener);
			break;
			
		case Switch:
			deviceItem = new SwitchListItem((SwitchDevice) device, clickListener);
			break;

		case Dimmer:
			deviceItem = new DimmerListItem((DimmerDevice) device, clickListener, seekListener);
			break;

		// Only somfy, switch, dimmer and scene rows get the click listener, and dimmers also get
		// the seek listener. The remaining rows get neither.
		case RainMeter:
			deviceItem = new RainListItem((RainMeterDevice) device);
			break;

		case Scene:
			deviceItem = new SceneListItem((SceneDevice) device, clickListener);
			break;

		case Sensor:
			deviceItem = new SensorListItem((SensorDevice) device);
			break;

		case Thermometer:
			deviceItem = new ThermoListItem((ThermometerDevice) device);
			break;

		case EnergyMeter:
			deviceItem = new EnergyMeterListItem((EnergyMeterDevice) device);
			break;

		case WindMeter:
			deviceItem = new WindListItem((WindMeterDevice) device);
			break;

		case UvMeter:
			deviceItem = new UvListItem((UvMeterDevice) device);
			break;

		case Camera:
			deviceItem = new CameraListItem((CameraDevice) device);
			break;

		case EnergyLink:
		case HeatLink:
			deviceItem = new DeviceRow(device);
			break;
		}

		// selected is applied only when a row was built.
		if(deviceItem != null) {
			deviceItem.setSelected(selected);
		}

		return deviceItem;
	}
}
