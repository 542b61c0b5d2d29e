/*
 * Energy link device keeping one MeterReadings per MeterChannel, plus integer values stored by key
 * and a label.
 */
package nl.daldevio.device;

import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

import nl.daldevio.device2.Device;

public final class EnergyLinkDevice extends Device implements Copyable
{

	/**
	 * Throws ClassCastException unless obj is an EnergyLinkDevice. Readings are replaced
	 * wholesale, so channels missing from the source vanish here, and both devices then share the
	 * same MeterReadings objects; intValues and label are not copied.
	 */
	@Override
	public final void copyFrom(Object obj)
	{
		EnergyLinkDevice src = (EnergyLinkDevice)obj;

		readings.clear();

		for (MeterChannel ch : src.readings.keySet())
		{
			readings.put(ch, src.readings.get(ch));
		}
	}

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.EnergyLink;
    }

    private Map<MeterChannel, MeterReadings> readings = new HashMap<MeterChannel, MeterReadings>();

    private SparseIntArray intValues = new SparseIntArray();

    private String label = null;

	public EnergyLinkDevice()
	{
		super();
	}

	/**
	 * SparseIntArray returns 0 for a key never set, which cannot be told apart from a stored 0.
	 */
	public final int getIntValue(int key)
	{
		return intValues.get(key);
	}

	public final void setIntValue(int key, int value)
	{
		intValues.put(key, value);
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	/**
	 * Null when no reading was stored for the channel.
	 */
	public final MeterReadings getReading(MeterChannel channel)
	{
		return readings.get(channel);
	}

	public final void setReading(MeterChannel channel, MeterReadings value)
	{
		this.readings.put(channel,  value);
	}
}
