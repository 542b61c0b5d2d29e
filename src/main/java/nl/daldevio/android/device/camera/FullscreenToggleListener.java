/*
 * Flips the fragment's fullscreen flag on each tap of the video and changes the layout to match.
 * Entering fullscreen hides the controls and, in a two-pane layout, the content frame. It also
 * gives the video holder full height on a black background with no margins or padding. Leaving
 * fullscreen restores the normal layout, at once in one pane or after 100 ms in two panes.
 */
package nl.daldevio.android.device.camera;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.weather.R;

/**
 * Toggles fullscreen mode on or off based on the current value
 */
final class FullscreenToggleListener implements OnClickListener
{
	final CameraDetailsFragment fragment;

	FullscreenToggleListener(CameraDetailsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		fragment.fullscreen = !fragment.fullscreen;
		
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

    			// The delayed runnable is posted only while the fragment is still attached to an
    			// activity.
    			if(fragment.getActivity() != null)
    			{
    				new Handler().postDelayed(new ControlsShowRunnable(fragment), 100);
    			}
    		}
    		else
    			{
    			CameraHelper.updateVideoLayout(fragment, false);
    			fragment.controlsHolder.setVisibility(View.VISIBLE);
    		}
		}
	}
}
