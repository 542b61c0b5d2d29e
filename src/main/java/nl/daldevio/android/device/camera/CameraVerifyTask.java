/*
 * Tries a camera connection with the settings being entered and reports the outcome as preferences
 * in the "camera_feed" category. A successful stream is closed at once, because only the
 * connection matters here. On failure it adds an alert entry matching the error plus a "try again"
 * entry; otherwise it adds a single "verified" entry.
 */
package nl.daldevio.android.device.camera;

import android.os.AsyncTask;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;

import java.io.IOException;

import nl.daldevio.android.mjpeg.MjpegFrameReader;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.weather.R;

/**
 * The task responsible for creating a connection to the camera during verification 
 */
public final class CameraVerifyTask extends AsyncTask
{
	final CameraVerifier owner;

	private CameraStream connector = null;
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		CameraDevice[] settings = (CameraDevice[]) params;
		
		connector = new CameraStream(settings[0]);
		// Returns the reader only on success; onPostExecute reads the status later from the kept
		// connector.
		if(connector.connect())
			return connector.getStream();
			else
			return null;		
	}
	
	@Override
	protected final void onPostExecute(final Object object)
	{
		final MjpegFrameReader mjpegReader = (MjpegFrameReader) object;

		// Show results
		final PreferenceCategory category = (PreferenceCategory) owner.fragment.getPreferenceScreen().findPreference("camera_feed");
		// Clears the loading entry that CameraVerifier added before the results go in.
		category.removeAll();

		// Stop connection
		if(mjpegReader != null)
		{
			try
			{
				// Closed even on success, so the check does not leave a stream open.
				mjpegReader.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		// Example: status AuthenticationFailed adds the invalid username-or-password entry,
		// followed by the try-again entry.
		if(connector.getStatus() != null)
		{
			final Preference preference = new Preference(owner.fragment.getActivity());
			preference.setIcon(R.drawable.ic_action_alert);
			CameraError status = connector.getStatus();
			
	        switch (status)
			{
				case ConnectFailed:
					preference.setTitle(R.string.failed_to_connect);
					preference.setSummary(R.string.no_connection);
					break;
				case AuthenticationFailed:
					preference.setTitle(R.string.invalid_username_or_password);
					preference.setSummary(R.string.please_check_your_username_and_password);
					break;
				case RequestFailed:
					preference.setTitle(R.string.request_failed);
					preference.setSummary(R.string.the_camera_responded_unknown_response);
					break;
			}
	        category.addPreference(preference);

	        final Preference tryAgainPreference = new Preference(owner.fragment.getActivity());
	        tryAgainPreference.setIcon(R.drawable.ic_action_refresh);
	        tryAgainPreference.setTitle(R.string.try_again);
			// Retry restarts verification with the same parcel the verifier last used.
			tryAgainPreference.setOnPreferenceClickListener(new RetryVerifyListener(this));
	        category.addPreference(tryAgainPreference);
		}
		else
		{
			final Preference preference = new Preference(owner.fragment.getActivity());
			preference.setIcon(R.drawable.ic_action_accept);
			preference.setTitle(R.string.settings_verified);
			preference.setSummary(R.string.successfully_connected_to_the_camera_);
	        category.addPreference(preference);			
		}
	}

	public CameraVerifyTask(CameraVerifier owner)
	{
		this.owner = owner;
	}
}
