/*
 * Routes each device to what the app does with it: a request on the application's connection, its
 * detail, add and edit fragments, and its icons. Every dispatch method turns the device's
 * DeviceType into a fixed numeric code through a lazily built static table, and sensors further
 * through a SensorType table, then switches on that code; types without a code read 0 and fall to
 * the default. Fragments are shown inside the secondary frame of a two-pane MainActivity or, when
 * there is none, by starting a separate activity that receives the fragment's arguments.
 * openEditor chains createEditor, argument setup and showFragment.
 */
package nl.daldevio.android.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.WazaBe.HoloEverywhere.app.Activity;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.camera.CameraAddFragment;
import nl.daldevio.android.device.camera.CameraAddFragment2;
import nl.daldevio.android.device.camera.CameraDetailsFragment;
import nl.daldevio.android.device.dimmer.DimmerAddFragment;
import nl.daldevio.android.device.energylink.EnergyLinkAddFragment;
import nl.daldevio.android.device.energylink.EnergyLinkFragment;
import nl.daldevio.android.device.energylink.EnergyLinkPairFragment;
import nl.daldevio.android.device.heatlink.HeatLinkDetailsFragment;
import nl.daldevio.android.device.heatlink.HeatLinkPrefsFragment;
import nl.daldevio.android.device.heatlink.HeatLinkSettingsFragment;
import nl.daldevio.android.device.meter.energy.EnergyMeterAddFragment;
import nl.daldevio.android.device.meter.energy.EnergyMeterDetailsFragment;
import nl.daldevio.android.device.meter.energy.EnergyMeterSettingsFragment;
import nl.daldevio.android.device.rain.RainAddFragment;
import nl.daldevio.android.device.rain.RainInfoFragment;
import nl.daldevio.android.device.rain.RainUpdateFragment;
import nl.daldevio.android.device.thermo.ThermoAddFragment;
import nl.daldevio.android.device.thermo.ThermoInfoFragment;
import nl.daldevio.android.device.thermo.ThermoUpdateFragment;
import nl.daldevio.android.device.uv.UvAddSettings;
import nl.daldevio.android.device.uv.UvDetailFragment;
import nl.daldevio.android.device.uv.UvUpdateSettings;
import nl.daldevio.android.device.wind.WindAddSettings;
import nl.daldevio.android.device.wind.WindDetailFragment;
import nl.daldevio.android.device.wind.WindUpdateSettings;
import nl.daldevio.android.device.scene.AddSceneFragment;
import nl.daldevio.android.device.scene.SceneDetailsFragment;
import nl.daldevio.android.device.scene.SceneEditFragment;
import nl.daldevio.android.device.sensor.SensorDetailFragment;
import nl.daldevio.android.device.sensor.contact.ContactSensorSettingsFragment;
import nl.daldevio.android.device.sensor.contact.ContactSensorDetailsFragment;
import nl.daldevio.android.device.sensor.doorbell.DoorbellSensorSettingsFragment;
import nl.daldevio.android.device.sensor.doorbell.DoorbellSensorDetailsFragment;
import nl.daldevio.android.device.sensor.motion.MotionSensorSettingsFragment;
import nl.daldevio.android.device.sensor.motion.MotionSensorDetailsFragment;
import nl.daldevio.android.device.sensor.smoke.SmokeSensorSettingsFragment;
import nl.daldevio.android.device.sensor.smoke.SmokeSensorDetailsFragment;
import nl.daldevio.android.device.somfy.SomfyAddFragment;
import nl.daldevio.android.device.somfy.SomfyEditFragment;
import nl.daldevio.android.device.switchedit.SwitchAddFragment;
import nl.daldevio.android.device.switchedit.SwitchEditFragment;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.android.placeholder.PlaceholderFragment;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.request.camera.CameraRequest;
import nl.daldevio.request.energylink.EnergyLinkRequest;
import nl.daldevio.api.request.device.energymeter.EnergyMeterRequest;
import nl.daldevio.request.heatlink.HeatLinkRequest;
import nl.daldevio.api.request.device.rainmeter.MeterUpdateCommand;
import nl.daldevio.api.request.device.scene.SceneGetCommand;
import nl.daldevio.api.request.device.sensor.SensorUpdateCommand;
import nl.daldevio.device.somfy.SomfyLevelDevice;
import nl.daldevio.api.request.device.switches.SwitchLevelDevice;
import nl.daldevio.device.thermometer.ThermometerSimpleDevice;
import nl.daldevio.device.uv.UvMeterSettingsRequest;
import nl.daldevio.device.wind.WindMeterSettingsRequest;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.device.HeatLinkDevice;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorType;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class DeviceNavigator {
    /**
     * Codes per DeviceType ordinal: 1 Switch, 2 Dimmer, 3 Scene, 4 Thermometer, 5 EnergyMeter, 6
     * WindMeter, 7 UvMeter, 8 RainMeter, 9 Somfy, 10 Sensor, 11 Camera, 12 EnergyLink, 13
     * HeatLink; the same values as DeviceListItemFactory.Types.
     */
    private static int[] typeIndexMap;
    /**
     * Codes per SensorType ordinal: 1 Motion, 2 Doorbell, 3 Contact, 4 Smoke; any other sensor
     * type reads 0.
     */
    private static int[] subtypeIndexMap;

	private static int[] getTypeIndexMap() {
	    // The field is read once; when it is null the table is built in the field itself and the
	    // field, not this local, is returned, so the first call also gets the filled table.
	    final int[] typeIndexMap = DeviceNavigator.typeIndexMap;;
		if(typeIndexMap == null) {
			DeviceNavigator.typeIndexMap = new int[DeviceType.values().length];
			// Each slot is filled in its own try so an enum constant missing at run time leaves
			// only that slot 0 instead of aborting the rest of the table.
			try {
				DeviceNavigator.typeIndexMap[DeviceType.Camera
						.ordinal()] = 11;
			} catch (final NoSuchFieldError ignored) {
				;
			}
			try {
				DeviceNavigator.typeIndexMap[DeviceType.Dimmer
						.ordinal()] = 2;
			} catch (final NoSuchFieldError ignored) {
			}
        	try {
        		DeviceNavigator.typeIndexMap[DeviceType.EnergyLink
    							.ordinal()] = 12;
			} catch (final NoSuchFieldError ignored) {
				;
			}
			try {
				DeviceNavigator.typeIndexMap[DeviceType.EnergyMeter
						.ordinal()] = 5;
			} catch (final NoSuchFieldError ignored) {
				;
			}
        	try {
        		DeviceNavigator.typeIndexMap[DeviceType.HeatLink
    							.ordinal()] = 13;
			} catch (final NoSuchFieldError ignored) {
				;
			}
			try {
				DeviceNavigator.typeIndexMap[DeviceType.RainMeter
						.ordinal()] = 8;
			} catch (final NoSuchFieldError ignored) {
				;
			}
			try {
				DeviceNavigator.typeIndexMap[DeviceType.Scene
						.ordinal()] = 3;
			} catch (final NoSuchFieldError ignored) {
				;
			}
			try {
				DeviceNavigator.typeIndexMap[DeviceType.Sensor
						.ordinal()] = 10;
			} catch (final NoSuchFieldError ignored) {
				;
			}
			try {
				DeviceNavigator.typeIndexMap[DeviceType.Somfy
						.ordinal()] = 9;
			} catch (final NoSuchFieldError ignored) {
				;
			}
			try {
				DeviceNavigator.typeIndexMap[DeviceType.Switch
						.ordinal()] = 1;
			} catch (final NoSuchFieldError ignored) {
				;
			}
			try {
				DeviceNavigator.typeIndexMap[DeviceType.Thermometer
						.ordinal()] = 4;
			} catch (final NoSuchFieldError ignored) {
				;
			}
			try {
				DeviceNavigator.typeIndexMap[DeviceType.UvMeter
						.ordinal()] = 7;
			} catch (final NoSuchFieldError ignored) {
				;
			}
			try {
				DeviceNavigator.typeIndexMap[DeviceType.WindMeter
						.ordinal()] = 6;
			} catch (final NoSuchFieldError ex) {
				;
			}			
		}
		return DeviceNavigator.typeIndexMap;
    }

	private static int[] getSubtypeIndexMap() {
	    final int[] subtypeIndexMap = DeviceNavigator.subtypeIndexMap;;
	    // Built the same way as the type table and sized to SensorType.values(), so every sensor
	    // ordinal has a slot.
	    if(subtypeIndexMap == null) {
	        DeviceNavigator.subtypeIndexMap = new int[SensorType.values().length];
	        try {
	        	DeviceNavigator.subtypeIndexMap[SensorType.Contact.ordinal()] = 3;
	        } catch (final NoSuchFieldError ignored) {
	        	;
	        }
	        try {
	        	DeviceNavigator.subtypeIndexMap[SensorType.Doorbell.ordinal()] = 2;
	        } catch (final NoSuchFieldError ignored) {
	        	;
	        }
	        try {
	        	DeviceNavigator.subtypeIndexMap[SensorType.Motion.ordinal()] = 1;
	        } catch (final NoSuchFieldError ignored) {
	        	;
	        }
	        try {
	        	DeviceNavigator.subtypeIndexMap[SensorType.Smoke.ordinal()] = 4;
	        } catch (final NoSuchFieldError ignored) {
	        	;
	        }
	    }
	    return DeviceNavigator.subtypeIndexMap;
	}

	/**
	 * Starts the request for the device without vibration. Example: a Dimmer maps to 2 and, like a
	 * Switch, is cast to SwitchDevice and sent as SwitchLevelDevice. Returns null for types with
	 * no code, and also when anything in the try throws, including a failed cast or the
	 * ClassCastException from executeAction when the fragment is not a ConfigCallback; the
	 * exception is only printed.
	 */
	public static ConfigTask startDeviceAction(final Fragment fragment, final Device device) {
		final DaldeVioApplication application = DaldeVioApplication.getInstance();
		try {
			switch (getTypeIndexMap()[device.getType().ordinal()]) {
                case 1:
                case 2:
                    return executeAction(fragment, new SwitchLevelDevice(application.getConnection(), (SwitchDevice) device), false);
                case 3:
                    return executeAction(fragment, new SceneGetCommand(application.getConnection(), (SceneDevice) device), false);
                case 4:
                    return executeAction(fragment, new ThermometerSimpleDevice(application.getConnection(), (ThermometerDevice) device), false);
                case 5:
                    return executeAction(fragment, new EnergyMeterRequest(application.getConnection(), (EnergyMeterDevice) device), false);
                case 6:
                    return executeAction(fragment, new WindMeterSettingsRequest(application.getConnection(), (WindMeterDevice) device), false);
                case 7:
                    return executeAction(fragment, new UvMeterSettingsRequest(application.getConnection(), (UvMeterDevice) device), false);
                case 8:
                    return executeAction(fragment, new MeterUpdateCommand(application.getConnection(), (RainMeterDevice) device), false);
                case 9:
                    return executeAction(fragment, new SomfyLevelDevice(application.getConnection(), (SomfyDevice)device), false);
                case 10:
                    return executeAction(fragment, new SensorUpdateCommand(application.getConnection(), (SensorDevice)device), false);
                case 11:
                    return executeAction(fragment, new CameraRequest(application.getConnection(), (CameraDevice) device), false);
                case 12:
                    return executeAction(fragment, new EnergyLinkRequest(application.getConnection(), (EnergyLinkDevice) device), false);
                case 13:
                    return executeAction(fragment, new HeatLinkRequest(application.getConnection(), (HeatLinkDevice) device), false);
            }
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs the request as a ConfigTask that reports to the fragment and returns the started task.
	 * Vibration comes first, for 200 milliseconds, and only when both the vibrate argument and the
	 * vibrate-on-action setting are true; it goes through getActivity, so the fragment must be
	 * attached.
	 */
	public static ConfigTask executeAction(final Fragment fragment, final DeviceRequest request, final boolean vibrate) {
		if(vibrate && DaldeVioApplication.getInstance().getSettings().getVibrateOnAction()) ((Vibrator)fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
		try {
			// The fragment itself must implement ConfigCallback; the task reports
			// back to it.
			final ConfigCallback listener = (ConfigCallback)fragment;
			final ConfigTask task = new ConfigTask(listener, request);
			task.execute(new Void[0]);
			return task;
		} catch (final ClassCastException e) {
			// Replaces the exception so its message names the interface the fragment must
			// implement.
			throw new ClassCastException("The supplied activity should implement ConfigCallback.");
		}
	}

	/**
	 * Returns the detail fragment, or null for switches, dimmers, Somfy devices and types without
	 * a code. Every sensor gets SensorDetailFragment whatever its sensor type.
	 */
	public static Fragment createFragment(final DeviceReference device) {
        Fragment result;
        switch (getTypeIndexMap()[device.getType().ordinal()]) {
            case 8:
                result = new RainInfoFragment();
                break;
            case 7:
                result = new UvDetailFragment();
                break;
            case 6:
                result = new WindDetailFragment();
                break;
            case 4:
                result = new ThermoInfoFragment();
                break;
            case 5:
                result = new EnergyMeterDetailsFragment();
                break;
            case 3:
                result = new SceneDetailsFragment();
                break;
            case 10:
                result = new SensorDetailFragment();
                break;
            case 11:
                result = new CameraDetailsFragment();
                break;
            case 12:
                result = new EnergyLinkFragment();
                break;
            case 13:
                result = new HeatLinkDetailsFragment();
                break;
            default: result = null;
        }
        return result;
    }

	/**
	 * Returns the add fragment; it takes the enum and the sensor type rather than a device.
	 * sensorType is read only for code 10 and must then be non-null. Example: DeviceType.Sensor
	 * with SensorType.Smoke gives codes 10 then 4, so a SmokeSensorSettingsFragment. HeatLink gets
	 * HeatLinkPrefsFragment here, not the settings fragment createEditor uses.
	 */
	public static BaseListFragment createDeviceHandler(final DeviceType device, final SensorType sensorType) {
		BaseListFragment result;
		switch (getTypeIndexMap()[device.ordinal()]) {
			case 1:
				result = new SwitchAddFragment();
				break;
            case 2:
                result = new DimmerAddFragment();
                break;
            case 3:
                result = new AddSceneFragment();
                break;
            case 4:
                result = new ThermoAddFragment();
                break;
            case 5:
                result = new EnergyMeterAddFragment();
                break;
            case 6:
                result = new WindAddSettings();
                break;
            case 7:
                result = new UvAddSettings();
                break;
            case 8:
                result = new RainAddFragment();
                break;
            case 9:
                result = new SomfyAddFragment();
                break;
            case 10:
                switch(getSubtypeIndexMap()[sensorType.ordinal()]) {
                    case 1: // Motion
                        result = new MotionSensorSettingsFragment();
                        break;
                    case 2: // Doorbell
                        result = new DoorbellSensorSettingsFragment();
                        break;
                    case 3: // Contact
                        result = new ContactSensorSettingsFragment();
                        break;
                    case 4: // Smoke
                        result = new SmokeSensorSettingsFragment();
                        break;
                    default: // unmapped sensor types get the camera fragment
                        result = new CameraAddFragment();
                }
                break;
            case 11:
                result = new CameraAddFragment();
                break;
            case 12:
                result = new EnergyLinkAddFragment();
                break;
            case 13:
                result = new HeatLinkPrefsFragment();
                break;
            default: result = null;
		}
		return result;
	}

	/**
	 * Returns the edit fragment, or null for types without a code. Only sensors need the device
	 * itself: DeviceReferenceHelper.getDevice resolves the reference so its sensor type can pick
	 * the fragment, and the result must be a SensorDevice. Switches and dimmers share
	 * SwitchEditFragment.
	 */
	public static DeviceEditFragment createEditor(final DeviceReference device) {
        DeviceEditFragment result;
        switch (getTypeIndexMap()[device.getType().ordinal()]) {
            case 4:
                result = new ThermoUpdateFragment();
                break;
            case 5:
                result = new EnergyMeterSettingsFragment();
                break;
            case 6:
                result = new WindUpdateSettings();
                break;
            case 7:
                result = new UvUpdateSettings();
                break;
            case 8:
                result = new RainUpdateFragment();
                break;
            case 9:
                result = new SomfyEditFragment();
                break;
            case 3:
                result = new SceneEditFragment();
                break;
            case 10:
                SensorDevice sensor = (SensorDevice)DeviceReferenceHelper.getDevice(device);
                switch(getSubtypeIndexMap()[sensor.getSensorType().ordinal()]) {
                    case 1: // Motion
                        result = new MotionSensorDetailsFragment();
                        break;
                    case 2: // Doorbell
                        result = new DoorbellSensorDetailsFragment();
                        break;
                    case 3: // Contact
                        result = new ContactSensorDetailsFragment();
                        break;
                    case 4: // Smoke
                        result = new SmokeSensorDetailsFragment();
                        break;
                    default: // unmapped sensor types get the camera fragment
                        result = new CameraAddFragment2();
                }
                break;
            case 1:
            case 2:
                result = new SwitchEditFragment();
                break;
            case 11:
                result = new CameraAddFragment2();
                break;
            case 12:
                result = new EnergyLinkPairFragment();
                break;
            case 13:
                result = new HeatLinkSettingsFragment();
                break;
            default: result = null;
        }
        return result;
    }

	/**
	 * Wraps the device in a DeviceReference, which is the form stored in the editor's arguments.
	 */
	public static boolean openEditor(final Activity activity, final Device device, final Bundle bundle) {
	    return openEditor(activity, new DeviceReference(device), bundle);
	}

	/**
	 * Returns false and shows nothing when the type has no editor. Otherwise the caller's bundle
	 * is copied first and the device and the Edit operation are written after it, so caller keys
	 * with those two names are overwritten; DeviceEditActivity hosts the editor on a single-pane
	 * layout.
	 */
	public static boolean openEditor(final Activity activity, final DeviceReference device, final Bundle bundle) {
		final Fragment fragment = createEditor(device);
		if(fragment != null) {
			Bundle arguments = new Bundle();
			if(bundle != null) arguments.putAll(bundle);
			arguments.putParcelable("nl.daldevio.device", device);
			arguments.putSerializable("nl.daldevio.device.operation", DeviceOperation.Edit);
			fragment.setArguments(arguments);
			showFragment(activity, fragment, DeviceEditActivity.class);
			return true;
		}
		return false;
	}

	/**
	 * On a two-pane MainActivity the fragment replaces whatever is in the alternate secondary
	 * frame, or in secondary_frame when the layout has no alternate frame. Otherwise the fragment
	 * is never attached: only its arguments travel, as extras, to fragmentActivityClass, started
	 * for a result with request code 10, so the fragment must have its arguments set.
	 */
	public static void showFragment(final Activity activity, final Fragment fragment, final Class<?> fragmentActivityClass) {
        if(hasSecondaryFrame(activity)) {
            int target = R.id.secondary_alt_frame;
            if(activity.findViewById(R.id.secondary_alt_frame) == null) {
                target = R.id.secondary_frame;
            }

            final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(target, fragment);
            transaction.setTransition(4099);
            transaction.commit();
        } else {
            // Any fragment still registered for secondary_frame is removed in its own transaction
            // before the activity starts.
            if(activity.getSupportFragmentManager().findFragmentById(R.id.secondary_frame) != null) {
                final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.remove(activity.getSupportFragmentManager().findFragmentById(R.id.secondary_frame));
                transaction.commit();
            }
            final Intent intent = new Intent(activity, fragmentActivityClass);
            intent.putExtras(fragment.getArguments());
            intent.addFlags(65536);
            activity.startActivityForResult(intent, 10);
        }
    }

    /**
     * Routes like showFragment, but in the two-pane case the transaction joins the back stack
     * under backstackTag and the fragment's arguments gain the usebackstack flag set to true. The
     * arguments are read and changed in place, so the fragment must already have arguments, or
     * putBoolean is called on null and throws. The single-pane branch neither sets the flag nor
     * uses the tag.
     */
    public static void showFragmentWithBackStack(final Activity activity, final Fragment fragment, final Class<?> fragmentActivityClass, final String backstackTag) {
        if(hasSecondaryFrame(activity)) {
            int target = R.id.secondary_alt_frame;
            if(activity.findViewById(R.id.secondary_alt_frame) == null) {
                target = R.id.secondary_frame;
            }

            final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(target, fragment);
            transaction.addToBackStack(backstackTag);
            
            Bundle args = fragment.getArguments(); 
            args.putBoolean("nl.daldevio.android.usebackstack", true);
            fragment.setArguments(args);            
            
            transaction.setTransition(4099);
            transaction.commit();
        } else {
            if(activity.getSupportFragmentManager().findFragmentById(R.id.secondary_frame) != null) {
                final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.remove(activity.getSupportFragmentManager().findFragmentById(R.id.secondary_frame));
                transaction.commit();
            }
            final Intent intent = new Intent(activity, fragmentActivityClass);
            intent.putExtras(fragment.getArguments());
            intent.addFlags(65536);
            activity.startActivityForResult(intent, 10);
        }
    }

    /**
     * True only for a MainActivity whose current layout contains secondary_frame; any other
     * context, or null, counts as single-pane.
     */
    public static boolean hasSecondaryFrame(Context context) {
        return context != null && context instanceof MainActivity && ((MainActivity)context).findViewById(R.id.secondary_frame) != null;
    }

    /**
     * Returns an action icon only for switches, dimmers, Somfy devices and the four mapped sensor
     * types; everything else, unmapped sensor types included, keeps the transparent drawable. The
     * device must be non-null, and a Sensor must be a SensorDevice for the cast.
     */
    public static int getIconResource(final Device device) {
        int r = R.drawable.transparent;
        switch (getTypeIndexMap()[device.getType().ordinal()]) {
            case 1:
                r = R.drawable.ic_action_switch;
                break;
            case 2:
                r = R.drawable.ic_action_dimmer;
                break;
            case 9:
                r = R.drawable.ic_action_somfy;
                break;
            case 10:
                switch (getSubtypeIndexMap()[((SensorDevice)device).getSensorType().ordinal()]) {
                    case 1:
                        r = R.drawable.ic_list_motion;
                        break;
                    case 2:
                        r = R.drawable.ic_list_doorbell;
                        break;
                    case 3:
                        r = R.drawable.ic_list_contact;
                        break;
                    case 4:
                        r = R.drawable.ic_list_smoke;
                        break;
                }
                break;
        }
        return r;
    }

    /**
     * A null device gives the transparent drawable, while a type with no code falls through every
     * case and returns 0. EnergyMeter and EnergyLink, codes 5 and 12, share the energy-meter icon.
     * Example: a SensorDevice of type Doorbell maps to 10 then 2 and gets ic_list_doorbell.
     */
    public static int getListIconResource(final Device device) {
        int r = 0;
        if(device == null) {
            r = R.drawable.transparent;
        } else {
            switch(getTypeIndexMap()[device.getType().ordinal()]) {
                case 1: // Switch
                    r = R.drawable.ic_list_switch;
                    break;
                case 2: // Dimmer
                    r = R.drawable.ic_list_dimmer;
                    break;
                case 3: // Scene
                    r = R.drawable.ic_list_scene;
                    break;
                case 4: // Thermometer
                    r = R.drawable.ic_list_thermometer;
                    break;
                case 5: // Energy
                case 12:
                    r = R.drawable.ic_list_energymeter;
                    break;
                case 6: // Wind
                    r = R.drawable.ic_list_windmeter;
                    break;
                case 7: // UV
                    r = R.drawable.ic_list_uvmeter;
                    break;
                case 8: // Rain
                    r = R.drawable.ic_list_rainmeter;
                    break;
                case 9: // Somfy
                    r = R.drawable.ic_list_somfy;
                    break;
                case 10: // Sensor
                    SensorDevice sensor = (SensorDevice)device;
                    switch (getSubtypeIndexMap()[sensor.getSensorType().ordinal()]) {
                        case 1:
                            r = R.drawable.ic_list_motion;
                            break;
                        case 2:
                            r = R.drawable.ic_list_doorbell;
                            break;
                        case 3:
                            r = R.drawable.ic_list_contact;
                            break;
                        case 4:
                            r = R.drawable.ic_list_smoke;
                            break;
                        default: // unmapped sensor types get the camera icon
                            r = R.drawable.ic_menu_camera;
                    }
                       break;
                case 11: // Camera
                    r = R.drawable.ic_menu_camera;
                    break;
                case 13:
                    r = R.drawable.ic_list_heatlink;
                    break;
            }
        }
        return r;
    }

	/**
	 * Puts a placeholder for the category into secondary_frame, never the alternate frame, and
	 * does nothing on a single-pane layout.
	 */
	public static void showCategory(final FragmentActivity activity, final String category) {
        if(hasSecondaryFrame(activity)) {
            final Fragment f = PlaceholderFragment.newInstance(category);
            final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.secondary_frame, f);
            transaction.setTransition(4099);
            transaction.commit();
        }
    }
}
