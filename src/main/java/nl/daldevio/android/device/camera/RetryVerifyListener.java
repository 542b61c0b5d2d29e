/*
 * When the try-again entry is tapped, restarts camera verification with the parcel the verifier
 * last checked, and returns false so the click is not marked as handled.
 */
package nl.daldevio.android.device.camera;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

/**
 * Event listener for the Retry Preference 
 */
final class RetryVerifyListener implements OnPreferenceClickListener
{
	final CameraVerifyTask verifyTask;

	RetryVerifyListener(CameraVerifyTask verifyTask)
	{
		this.verifyTask = verifyTask;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		verifyTask.owner.startVerification(verifyTask.owner.deviceParcel);
		return false;
	}
}
