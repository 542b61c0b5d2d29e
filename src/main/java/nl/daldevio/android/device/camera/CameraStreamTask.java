/*
 * Connects to the camera off the main thread. Back on the main thread it lays out the details
 * fragment, then either attaches the stream or shows an error dialog. The fullscreen branch
 * repeats FullscreenToggleListener's layout, so the fullscreen flag restored in onCreateView takes
 * effect once the stream is ready. The failure dialog offers retry, which starts a new task, or
 * cancel, which navigates back.
 */
package nl.daldevio.android.device.camera;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.WazaBe.HoloEverywhere.app.AlertDialog;

import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.mjpeg.MjpegFrameReader;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.weather.R;

/**
 * The task responsible for creating a connection to the camera to start a stream
 */
public final class CameraStreamTask extends AsyncTask
{
	final CameraDetailsFragment fragment;

	/**
	 * Kept so that onPostExecute can read the connection status; it is set in doInBackground.
	 */
	private CameraStream connector;
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		CameraDevice[] settings = (CameraDevice[]) params;

		Log.d("CameraStreamReader", "[Fragment] Camera stream start");

		connector = new CameraStream(settings[0]);
		// A failed connect yields null, and the status check in onPostExecute decides what is
		// shown.
		if(connector.connect())
			return connector.getStream();
		else
			return null;
	}

	@Override
	protected final void onPostExecute(final Object result)
	{
		final MjpegFrameReader mjpegReader = (MjpegFrameReader) result;
		
		Log.d("CameraStreamReader", "[Fragment] Camera stream post execute");

		// Results for a fragment that is no longer visible are dropped without touching its views.
		if(!fragment.isVisible())
			return;
				
		// Apply the fullscreen state
        if(fragment.fullscreen)
		{
			fragment.controlsHolder.setVisibility(View.GONE);

    		if(DeviceNavigator.hasSecondaryFrame(fragment.getActivity()))
    			fragment.getActivity().findViewById(R.id.content_frame).setVisibility(View.GONE);

    		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    		params.setMargins(0, 0, 0, 0);
    		fragment.videoHolder.setLayoutParams(params);
    		fragment.videoHolder.setBackgroundColor(Color.parseColor("#000000"));
    		fragment.videoHolder.setPadding(0, 0, 0, 0);    		
    	}
    	else
    	{
    		if(DeviceNavigator.hasSecondaryFrame(fragment.getActivity()))
    		{
    			// This is a 2 pane app
				fragment.getActivity().findViewById(R.id.content_frame).setVisibility(View.VISIBLE);

    			if(fragment.getActivity() != null)
    			{
    				// In the two-pane layout the controls are shown 100 ms later through
    				// ControlsShowRunnable, after the content frame has been made visible again.
    				new Handler().postDelayed(new ControlsShowRunnable(fragment), 100);
    			}
    		}
    		else
    			{
    			CameraHelper.updateVideoLayout(fragment, false);
    			fragment.controlsHolder.setVisibility(View.VISIBLE);
    		}
        }

        // The status decides, not the result: a non-null status shows the dialog, and otherwise
        // the reader is attached to the view.
        if(connector.getStatus() != null)
		{
			CameraError status = connector.getStatus();
			
			// Show alert
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setTitle(R.string.failed_to_connect_to_camera);
			
	        switch (status)
			{
				case ConnectFailed:
					builder.setMessage(fragment.getString(R.string.no_connection_to_camera, fragment.cameraSettings.getHost()));
					break;
				case AuthenticationFailed:
					builder.setMessage(R.string.auth_fail_check_your_usern_and_passw_);
					break;
				case RequestFailed:
					builder.setMessage(R.string.failed_to_com_cam_overloaded_);
					break;
			}

	        builder.setPositiveButton(R.string.dialog_retry, new RetryDialogListener(this));
	        builder.setNegativeButton(R.string.dialog_cancel, new CancelDialogListener(this));

	        builder.show();
		}
		else
		{
			CameraHelper.attachStream(fragment.mjpegView, mjpegReader);
		}
	}

	public CameraStreamTask(CameraDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
}
