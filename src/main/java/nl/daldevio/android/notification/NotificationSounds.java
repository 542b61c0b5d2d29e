package nl.daldevio.android.notification;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorType;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class NotificationSounds {
	
	/**
	 * Looks up in the device-less list, which holds every filename. Returns 0 for an unknown or
	 * null filename and for "nosound.wav", whose raw id is 0.
	 */
	public static int soundResourceFor(String filename) {
		for (SoundOption s : NotificationSounds.buildSoundOptions(null)) {
			if (s.getFileName().equals(filename)) {
				return s.getResourceId();
			}
		}

		return 0;
	}

	/**
	 * A null device gives the full fixed list. Otherwise doorbell sensors get: no sound, doorbell,
	 * low, medium, high, daldevio_tune, alarm. Smoke sensors get: no sound, alarm, low, medium,
	 * high, daldevio_tune. Everything else gets: no sound, daldevio_tune, low, medium, high,
	 * alarm.
	 */
	public static List<SoundOption> buildSoundOptions(Device d) {
		List<SoundOption> sounds = new ArrayList<SoundOption>();

		if (d == null) {
			sounds.add(new SoundOption(0, R.string.no_sound, "nosound.wav", 0));
			sounds.add(new SoundOption(0, R.string.daldevio_tune, "daldevio.wav", R.raw.daldevio_sound));
			sounds.add(new SoundOption(0, R.string.low, "low.wav", R.raw.low_sound));
			sounds.add(new SoundOption(0, R.string.medium, "medium.wav", R.raw.medium_sound));
			sounds.add(new SoundOption(0, R.string.high, "high.wav", R.raw.high_sound));
			sounds.add(new SoundOption(0, R.string.doorbell, "doorbell_pressed.wav", R.raw.doorbell_pressed_sound));
			sounds.add(new SoundOption(0, R.string.alarm, "alarm.wav", R.raw.alarm_sound));
		} else {
			sounds.add(new SoundOption(1, R.string.no_sound, "nosound.wav", 0));
			sounds.add(new SoundOption(0, R.string.daldevio_tune, "daldevio.wav", R.raw.daldevio_sound));
			sounds.add(new SoundOption(2, R.string.low, "low.wav", R.raw.low_sound));
			sounds.add(new SoundOption(3, R.string.medium, "medium.wav", R.raw.medium_sound));
			sounds.add(new SoundOption(4, R.string.high, "high.wav", R.raw.high_sound));

			if (d.getType() == DeviceType.Sensor) {
				SensorType type = ((SensorDevice) d).getSensorType();
				if (type == SensorType.Doorbell) {
					// set(1) replaces the daldevio_tune option placed second above, which is
					// then appended at the end instead.
					sounds.set(1, new SoundOption(0, R.string.doorbell, "doorbell_pressed.wav",
							R.raw.doorbell_pressed_sound));
					sounds.add(new SoundOption(5, R.string.daldevio_tune, "daldevio.wav", R.raw.daldevio_sound));
					sounds.add(new SoundOption(6, R.string.alarm, "alarm.wav", R.raw.alarm_sound));
				} else if (type == SensorType.Smoke) {
					sounds.set(1, new SoundOption(6, R.string.alarm, "alarm.wav", R.raw.alarm_sound));
					sounds.add(new SoundOption(0, R.string.daldevio_tune, "daldevio.wav", R.raw.daldevio_sound));
				} else {
					sounds.add(new SoundOption(6, R.string.alarm, "alarm.wav", R.raw.alarm_sound));
				}
			} else {
				sounds.add(new SoundOption(6, R.string.alarm, "alarm.wav", R.raw.alarm_sound));
			}
		}

		return sounds;
	}
}
