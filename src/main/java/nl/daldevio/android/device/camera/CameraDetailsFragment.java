/*
 * Shows a camera's live MJPEG picture together with its motor controls. onCreateView inflates the
 * layout, adds a hidden MjpegView whose click toggles fullscreen, and restores the saved
 * fullscreen flag. onActivityCreated then starts CameraStreamTask to connect and binds a
 * CameraControlsHandler. The package-private fields are shared state that those helpers read and
 * write: the layout holders, the camera settings, and the infrared, mirrored, flipped and
 * fullscreen flags.
 */
package nl.daldevio.android.device.camera;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.device.DeviceDetailsFragment;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.mjpeg.MjpegView;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.weather.R;

/**
 * Fragment for showing the details of a camera device.
 * This contains the stream viewer and the camera motor controls.
 */
public final class CameraDetailsFragment extends DeviceDetailsFragment
{
	MjpegView mjpegView;
	LinearLayout videoHolder;
	LinearLayout controlsHolder;

	/**
	 * Set by casting getDevice, so the cast throws if this fragment is opened for any other device
	 * type.
	 */
	CameraDevice cameraSettings;
	
	// Controls
	boolean infrared = false;
	boolean mirrored = false;
	/**
	 * Both start false and are overwritten once CameraFlipLoadTask reads the camera's current flip
	 * value.
	 */
	boolean flipped = false;
	boolean fullscreen = false;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		cameraSettings = (CameraDevice)getDevice();
				
		final View view = inflater.inflate(R.layout.details_camera);
		
		videoHolder = (LinearLayout)view.findViewById(R.id.video_holder);
		controlsHolder = (LinearLayout)view.findViewById(R.id.camera_controls);
		
		mjpegView = new MjpegView(getActivity());
		mjpegView.setVisibility(View.INVISIBLE);
		mjpegView.setOnClickListener(new FullscreenToggleListener(this));
		
		videoHolder.addView(mjpegView);
		
		if(savedInstanceState != null)
			fullscreen = savedInstanceState.getBoolean("nl.daldevio.camera.fullscreen", false);

		return view;
	}

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("nl.daldevio.camera.fullscreen", fullscreen);
    }
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Both run only after the view exists, because the stream task and the controls handler
		// use views and holders that onCreateView set up.
		new CameraStreamTask(this).execute(new CameraDevice[]{cameraSettings});
		new CameraControlsHandler(this).bindControls();
	}

	@Override
	public final void onDestroy()
	{
		// Fullscreen can hide the content frame in a two-pane layout, so the frame is shown again
		// when this fragment goes away.
		if(DeviceNavigator.hasSecondaryFrame(getActivity()))
			getActivity().findViewById(R.id.content_frame).setVisibility(View.VISIBLE);
		super.onDestroy();
	}

	@Override
	protected final List<ListRow> getListItems()
	{
		return new ArrayList<ListRow>();
	}
	
	@Override
	protected final AbstractGraphFragment createGraphFragment()
	{
		// We don't use this fragment
		return null;
	}
}
