/*
 * Filters devices for a grouped list and turns each accepted one into a plain DeviceRow, with no
 * summary row, no unmatched entries, no collapsed groups and no click listener. Only switches,
 * dimmers, scenes and Somfy devices pass accepts. accepts turns the device's enum ordinal into a
 * fixed Types code through a lazily built static table, so the switch does not depend on the
 * enum's declaration order.
 */
package nl.daldevio.android.device;

import android.view.View;

import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

final class DeviceListItemFactory implements DeviceFilter {
	/**
	 * Built on first use and shared by all instances; indexed by nl.daldevio.device.DeviceType
	 * ordinal, and slots for constants without a mapping stay 0.
	 */
	private static int[] typeIndexMap;
	final AbstractDevicePickerPreference preference;

	private DeviceListItemFactory(final AbstractDevicePickerPreference preference) {
		super();
		this.preference = preference;
	}

	/**
	 * The byte argument is ignored; the call only forwards the preference to the private
	 * constructor.
	 */
	DeviceListItemFactory(final AbstractDevicePickerPreference preference, final byte unused) {
		this(preference);
	}

	@Override
	public final boolean isGrouped() {
		return true;
	}

	@Override
	public final boolean hasSummaryRow() {
		return false;
	}

	@Override
	public final boolean includesUnmatched() {
		return false;
	}

	/**
	 * Takes the storage package's DeviceType, a different type from the one accepts maps; every
	 * group is reported expanded.
	 */
	@Override
	public final boolean isCollapsed(final nl.daldevio.android.storage.devices.DeviceType type) {
		return false;
	}

	@Override
	public final boolean accepts(final Device device) {
		boolean result;
		// Example: a thermometer's slot holds Types.THERMOMETER (4), which reaches default and is
		// rejected; a type with no mapping reads 0 and is rejected the same way. A null device or
		// type throws here.
		switch (getTypeIndexMap()[device.getType().ordinal()]) {
			case Types.SWITCH:
			case Types.DIMMER:
			case Types.SCENE:
			case Types.SOMFY:
				result = true;
				break;
			default:
				result = false;
		}
		return result;
	}

	@Override
	public final ListRow createRow(final Device device, final boolean isSelected) {
		// isSelected is not used, so selected and unselected devices get the same row.
		return new DeviceRow(device);
	}

	@Override

	public final View.OnClickListener getClickListener() {
		return null;
	}

	/**
	 * These codes are the same numbers DeviceNavigator writes as literals for the same enum
	 * constants.
	 */
	static class Types {
		static final int SWITCH = 1;
		static final int DIMMER = 2;
		static final int SCENE = 3;
		static final int THERMOMETER = 4;
		static final int ENERGYMETER = 5;
		static final int WINDMETER = 6;
		static final int UVMETER = 7;
		static final int RAINMETER = 8;
		static final int SOMFY = 9;
		static final int SENSOR = 10;
		static final int CAMERA = 11;
        static final int ENERGYLINK = 12;
        static final int HEATLINK = 13;
	}

    private static int[] getTypeIndexMap() {
        final int[] typeIndexMap = DeviceListItemFactory.typeIndexMap;
    	if(typeIndexMap == null) {
    		DeviceListItemFactory.typeIndexMap = new int[DeviceType.values().length];
    		// Each assignment has its own try so that an enum constant absent at run time raises
    		// NoSuchFieldError, which is swallowed and leaves only that slot 0 instead of aborting
    		// the rest of the table.
    		try {
    			DeviceListItemFactory.typeIndexMap[DeviceType.Camera
    					.ordinal()] = Types.CAMERA;
    		} catch (final NoSuchFieldError ignored) {
    			;
    		}
    		try {
    			DeviceListItemFactory.typeIndexMap[DeviceType.Dimmer
    					.ordinal()] = Types.DIMMER;
    		} catch (final NoSuchFieldError ignored) {
    		}
        	try {
        		DeviceListItemFactory.typeIndexMap[DeviceType.EnergyLink
        		        					.ordinal()] = Types.ENERGYLINK;
        	} catch (final NoSuchFieldError ignored) {
        		;
        	}
    		try {
    			DeviceListItemFactory.typeIndexMap[DeviceType.EnergyMeter
    					.ordinal()] = Types.ENERGYMETER;
    		} catch (final NoSuchFieldError ignored) {
    			;
    		}
        	try {
        		DeviceListItemFactory.typeIndexMap[DeviceType.HeatLink
        		        					.ordinal()] = Types.HEATLINK;
        	} catch (final NoSuchFieldError ignored) {
        		;
        	}
    		try {
    			DeviceListItemFactory.typeIndexMap[DeviceType.RainMeter
    					.ordinal()] = Types.RAINMETER;
    		} catch (final NoSuchFieldError ignored) {
    			;
    		}
    		try {
    			DeviceListItemFactory.typeIndexMap[DeviceType.Scene
    					.ordinal()] = Types.SCENE;
    		} catch (final NoSuchFieldError ignored) {
    			;
    		}
    		try {
    			DeviceListItemFactory.typeIndexMap[DeviceType.Sensor
    					.ordinal()] = Types.SENSOR;
    		} catch (final NoSuchFieldError ignored) {
    			;
    		}
    		try {
    			DeviceListItemFactory.typeIndexMap[DeviceType.Somfy
    					.ordinal()] = Types.SOMFY;
    		} catch (final NoSuchFieldError ignored) {
    			;
    		}
    		try {
    			DeviceListItemFactory.typeIndexMap[DeviceType.Switch
    					.ordinal()] = Types.SWITCH;
    		} catch (final NoSuchFieldError ignored) {
    			;
    		}
    		try {
    			DeviceListItemFactory.typeIndexMap[DeviceType.Thermometer
    					.ordinal()] = Types.THERMOMETER;
    		} catch (final NoSuchFieldError ignored) {
    			;
    		}
    		try {
    			DeviceListItemFactory.typeIndexMap[DeviceType.UvMeter
    					.ordinal()] = Types.UVMETER;
    		} catch (final NoSuchFieldError ignored) {
    			;
    		}
    		try {
    			DeviceListItemFactory.typeIndexMap[DeviceType.WindMeter
    					.ordinal()] = Types.WINDMETER;
    		} catch (final NoSuchFieldError ex) {
    			;
    		}
    	}
		return DeviceListItemFactory.typeIndexMap;
	}
}
