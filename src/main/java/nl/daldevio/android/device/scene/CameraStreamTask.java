/*
 * Opens a camera's MJPEG stream off the UI thread for the scene details screen. doInBackground
 * connects a CameraStream for the first camera passed and returns its frame reader, or null when
 * connecting fails. onPostExecute does nothing unless the fragment is still visible. It resets the
 * video layout and attaches the stream to the fragment's camera view, unless the stream reports a
 * status, which is only logged.
 */
package nl.daldevio.android.device.scene;

import android.os.AsyncTask;
import android.util.Log;

import nl.daldevio.android.device.camera.CameraHelper;
import nl.daldevio.android.device.camera.CameraStream;
import nl.daldevio.android.mjpeg.MjpegFrameReader;
import nl.daldevio.device.CameraDevice;

public final class CameraStreamTask extends AsyncTask<CameraDevice, Void, MjpegFrameReader> {
	final SceneDetailsFragment details;
	private CameraStream reader;

	@Override
	protected final MjpegFrameReader doInBackground(CameraDevice... params) {
		reader = new CameraStream(params[0]);
		if( !reader.connect() ) {
			return null;
		} else {
			return reader.getStream();
		}
	}

	@Override
	protected final void onPostExecute(MjpegFrameReader result) {
		if( details.isVisible() ) {
			CameraHelper.updateVideoLayout(details, false);
			// A non-null status takes precedence over the result, so the view is left without a
			// stream.
			if( reader.getStatus() != null ) {
				Log.d("CameraStreamReader", "Unhandled camera error: " + reader.getStatus());
			} else {
				CameraHelper.attachStream(details.cameraView, result);
			}
		}
	}

	public CameraStreamTask(SceneDetailsFragment details) {
		this.details = details;
	}
}
