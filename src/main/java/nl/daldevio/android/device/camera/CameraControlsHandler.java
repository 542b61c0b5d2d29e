package nl.daldevio.android.device.camera;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

import nl.daldevio.weather.R;

/**
 * Logic for handling the Camera Motor controls.
 */
@SuppressLint("NewApi")
final class CameraControlsHandler implements OnClickListener, OnTouchListener
{
	final CameraDetailsFragment fragment;
	
	/**
	 * Keyed by view id. updateButtons rebuilds it whenever flip or mirror changes.
	 */
	SparseArray<ControlButton> buttons;

    CameraControlsHandler(CameraDetailsFragment fragment)
    {
    	this.fragment = fragment;
    	buttons = new SparseArray<ControlButton>();
    }
	
	/**
	 * Binds the controls to the handlers
	 */
	public final void bindControls()
	{
		// The buttons must exist before binding, because the loop below takes its view ids from
		// this map.
		updateButtons();

		// Bind to the view controls
		final ViewGroup v = (ViewGroup) fragment.getView();
		for(int i = 0; i < buttons.size(); i++)
		{
			View view = v.findViewById(buttons.keyAt(i));
			// Touch, not click: pressing sends the forward command and releasing sends the reverse
			// one.
			view.setOnTouchListener(this);
		}
		v.findViewById(R.id.camera_flip).setOnClickListener(this);
		v.findViewById(R.id.camera_mirror).setOnClickListener(this);
		v.findViewById(R.id.camera_ir).setOnClickListener(this);

		// Load current state
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new CameraFlipLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		else
			new CameraFlipLoadTask(this).execute(new Void[0]);
	}
	
	/**
	 * Updates the buttons.
	 */
	final void updateButtons()
	{
		buttons.clear();
		
		// Flipped swaps the command pairs of up and down. Mirrored swaps those of right and left.
		if(fragment.flipped)
		{
			buttons.put(R.id.camera_up, new ControlButton(this, "up", "2", "3"));
			buttons.put(R.id.camera_down, new ControlButton(this, "down", "0", "1"));
		}
		else
		{
			buttons.put(R.id.camera_up, new ControlButton(this, "up", "0", "1"));
			buttons.put(R.id.camera_down, new ControlButton(this, "down", "2", "3"));			
		}
		
		if(fragment.mirrored)
		{
			buttons.put(R.id.camera_right, new ControlButton(this, "right", "6", "7"));
			buttons.put(R.id.camera_left, new ControlButton(this, "left", "4", "5"));
		}
		else
		{
			buttons.put(R.id.camera_right, new ControlButton(this, "right", "4", "5"));
			buttons.put(R.id.camera_left, new ControlButton(this, "left", "6", "7"));
		}
		
		// Update selection states
		if(fragment.getActivity() != null && fragment.isVisible() && fragment.getView() != null)
		{
			fragment.getView().findViewById(R.id.camera_flip).setSelected(fragment.flipped);
			fragment.getView().findViewById(R.id.camera_mirror).setSelected(fragment.mirrored);
		}
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		final ControlButton button = buttons.get(view.getId());
		
		if(button != null)
		{
	        // Only down, up and cancel are consumed. Any other action returns false.
	        if (event.getAction() == MotionEvent.ACTION_DOWN)
	        {
	        	view.setPressed(true);
	        	Log.d("CameraDetails", "Execute (start): " + button.name + " [" + button.forwardCommand + "]");
	    		sendCommand(button.forwardCommand);
	        	return true;
	        }
	        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
	        {
	        	view.setPressed(false);
	        	Log.d("CameraDetails", "Execute (stop): " + button.name + " [" + button.reverseCommand + "]");
	    		sendCommand(button.reverseCommand);
	        	return true;
	        }
		}
		return false;
	}

	@Override
	public final void onClick(View view)
	{
		if(view.getId() == R.id.camera_flip)
		{
			fragment.flipped = fragment.flipped ? false : true;
			// The value sent holds both flags: 3 is flipped and mirrored, 2 mirrored, 1 flipped, 0
			// neither. CameraFlipLoadTask reads it back the same way. The buttons are then
			// rebuilt.
			sendFlipMirrorState();
		}
		else if(view.getId() == R.id.camera_mirror)
		{
			fragment.mirrored = fragment.mirrored ? false : true;
			sendFlipMirrorState();
		}
		else if(view.getId() == R.id.camera_ir)
		{
			fragment.infrared = fragment.infrared ? false : true;
			// The infrared state is only tracked here. Each tap sends the command that matches the
			// new state.
			sendCommand(fragment.infrared ? "95" : "94");
		}
	}

	/**
	 * Sends the current flip and mirror states back to the camera
	 */
	private void sendFlipMirrorState()
	{
		// Send new states
		if(fragment.flipped && fragment.mirrored)
			sendCommand("5", "3");
		else if(fragment.mirrored)
			sendCommand("5", "2");
		else if(fragment.flipped)
			sendCommand("5", "1");
		else
			sendCommand("5", "0");		

		// Update UI
		updateButtons();
	}

	/**
	 * Sends a one-off command to the camera
	 * @param command The command to execute 
	 */
	private void sendCommand(String command)
	{
		// Create URL and execute the task
		String url = fragment.cameraSettings.getDecoderControlUrl(command);

		// The thread pool is used so commands run in parallel instead of queueing behind the flip
		// load.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new CameraCommandTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
		else
			new CameraCommandTask(this).execute(new String[]{url});
	}

	/**
	 * Sends a command with a variable to the camera
	 * @param command The command to execute
	 * @param variable The variable to pass to the command
	 */
	private void sendCommand(String command, String variable)
	{
		// Create URL and execute the task
    	String url = fragment.cameraSettings.getCameraControlUrl(command, variable);

    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    		new CameraCommandTask(CameraControlsHandler.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
		else
			new CameraCommandTask(CameraControlsHandler.this).execute(new String[]{url});
	}
}
