/*
 * Restores the normal video layout and shows the controls; it is posted with a delay after the
 * two-pane content frame is shown again.
 */
package nl.daldevio.android.device.camera;

import android.view.View;

/**
 * Runnable for displaying the fragment controls.
 */
final class ControlsShowRunnable implements Runnable
{
	final CameraDetailsFragment fragment;

	ControlsShowRunnable(CameraDetailsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		CameraHelper.updateVideoLayout(fragment, false);
		fragment.controlsHolder.setVisibility(View.VISIBLE);
	}
}
