/*
 * List preference for choosing a notification sound for a sensor, with previews played by a
 * MediaPlayer on the notification stream. loadSounds must run before the other methods, because it
 * builds the options, the entries, the checked states and the player. SoundChoiceListener handles
 * choices made in the dialog. Closing the dialog updates the summary after OK and stops playback,
 * and onActivityDestroy releases the player.
 */
package nl.daldevio.android.notification;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.preference.ListPreference;

import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.device2.Device;

public class NotificationSoundPreference extends ListPreference {
	List<SoundOption> sounds;
	boolean[] selectedStates;
	MediaPlayer player;
	SoundOption selectedSound;

	public NotificationSoundPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void loadSounds(Device sensor) {
		sounds = NotificationSounds.buildSoundOptions(sensor);

		CharSequence[] soundNames = new CharSequence[sounds.size()];
		CharSequence[] ids = new CharSequence[sounds.size()];
		selectedStates = new boolean[sounds.size()];

		if (selectedSound == null) {
			// With nothing selected yet, the second option becomes the default, so at least two
			// options are needed.
			selectedSound = sounds.get(1);
		}

		int i = 0;
		for (SoundOption sound : sounds) {
			soundNames[i] = sound.getName();
			// Entry values are the sound ids as strings.
			ids[i] = Integer.toString(sound.getId());
			if (sound.getId() == selectedSound.getId()) {
				selectedStates[i] = true;
			}
			i++;
		}

		setEntries(soundNames);
		setEntryValues(ids);

		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
	}

	public final void setSelectedSound(SoundOption sound) {
		selectedSound = sound;
		// A null sound clears selectedSound but leaves the summary and the checked rows unchanged.
		if (sound != null) {
			setSummary(sound.getName());
			int i = 0;
			for (SoundOption s : sounds) {
				// Checks each row whose id equals the chosen sound's id and clears the rest.
				selectedStates[i] = (s.getId() == sound.getId());
				i++;
			}
		}
	}

	public final SoundOption getSelectedSound() {
		return selectedSound;
	}


	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		CharSequence[] entries = getEntries();
		CharSequence[] entryValues = getEntryValues();
		if (entries == null || entryValues == null || entries.length != entryValues.length) {
			throw new IllegalStateException("ListPreference requires an entries array and an entryValues array which are both the same length.");
		}

		builder.setMultiChoiceItems(entries, selectedStates, new SoundChoiceListener(this));
	}

	static void playSound(NotificationSoundPreference preference, SoundOption sound) {
		try {
			// Resetting first stops any preview that is playing, so a new data source can be set.
			preference.player.reset();
			// A resource id of 0 or less plays nothing; the reset has still stopped the current
			// preview.
			if (sound.getResourceId() > 0) {
				DaldeVioApplication app = DaldeVioApplication.getInstance();
				// The sound is loaded as an android.resource URI built from the package name and
				// the resource id.
				preference.player.setDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + sound.getResourceId()));
				preference.player.prepare();
				preference.player.start();
			}
		} catch (RuntimeException re) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// The summary changes only when the dialog is closed with OK.
		if (positiveResult && selectedSound != null) {
			setSummary(selectedSound.getName());
		}

		try {
			// Resetting the player stops any preview when the dialog closes, however it was
			// closed.
			player.reset();
		} catch (RuntimeException re) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	public void onActivityDestroy() {
		player.release();
	}
}
