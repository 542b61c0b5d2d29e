/*
 * Reads the camera's variables in the background, applies its "flip" value to the fragment's
 * mirrored and flipped flags, then rebuilds the control buttons.
 */
package nl.daldevio.android.device.camera;

import android.os.AsyncTask;

import java.util.Map;

/**
 * Runs the task responsible for getting the current flip states of the camera.
 *
 */
final class CameraFlipLoadTask extends AsyncTask
{
	final CameraControlsHandler handler;

	@Override
	protected final Object doInBackground(Object... params)
	{
		return CameraHelper.getCameraVariables(handler.fragment.cameraSettings);
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		@SuppressWarnings("unchecked")
		final Map<String, String> variables = (Map<String, String>) result;
		if(variables != null && variables.containsKey("flip"))
		{
			final String flip = variables.get("flip");
			// "3" sets both flags, "2" sets only mirrored, "1" sets only flipped, and any other
			// value clears both.
			handler.fragment.mirrored = flip.equals("3") || flip.equals("2");
			handler.fragment.flipped = flip.equals("3") || flip.equals("1");
			
			// Update UI
			handler.updateButtons();
		}				
	}

	CameraFlipLoadTask(CameraControlsHandler handler)
	{
		this.handler = handler;
	}
}
