package nl.daldevio.android.mjpeg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MjpegView extends SurfaceView implements SurfaceHolder.Callback {
	
	// Context of current activity
	private Context context;
	
	// Reference to image stream reader
	MjpegFrameReader frameReader = null;
		
	// Frame and rendering settings
	int frameWidth;
	int frameHeight;
	int scaleMode; // Type of scaling to do
		
	// Thread states and synchronisation
	volatile boolean running = false;  // Indicates that all threads should be running
	volatile boolean surfaceReady = false; // Indicates whether the surface is ready to draw on
	
	// Frame rendering thread
	public FrameRenderThread renderThread;
	
	
	public MjpegView(Context context) {
		super(context);
		
		// Initialize the MjpegView
		setup(context);
	}
	
	public MjpegView(Context context, AttributeSet attributes) {
		super(context, attributes);
		
		// Initialize the MjpegView
		setup(context);
	}
	
	/**
	 * Setup the MJPEG view, prepare threads and add callbacks
	 * 
	 * @param context
	 */
	private void setup(Context context){		
		// Save current context
		this.context = context;
		
		// Get the surface holder for the surface view.
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		
		// Create frame rendering thread
		renderThread = new FrameRenderThread(this, holder);
		
		// Set the MJPEG view as focusable
		setFocusable(true);
		
		// Set initialized
		if (!initialized){
			initialized = true;
			
			// Default scale mode
			scaleMode = 4;
			frameWidth = getWidth();
			frameHeight = getHeight();
		}
	}
	
	/**
	 * Size of the surface changed
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Set frame renderer surface size
		renderThread.setSurfaceSize(width, height);
	}

	/**
	 * Surface destroyed, stop rendering
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Surface no longer available
		surfaceReady = false;
		
		// All threads should stop running
		running = false;
		
		// Wait for the render thread to finish
		boolean retry = true;
		while(retry) {
			try {
				renderThread.join();
				retry = false;
			} catch (InterruptedException e) {
				// Try again
			}
		}
		
		// Prepare a fresh render thread for when the surface is recreated
		renderThread = new FrameRenderThread(this, holder);
	}

	/**
	 * Surface is created and ready to draw on
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// Surface ready, set surfaceReady to true
		surfaceReady = true;
	}
	
	/**
	 * Set the MJPEG image stream reader
	 * 
	 * @param frameReader MJPEG image stream reader
	 */
	public final void setFrameReader(MjpegFrameReader frameReader) {
		// Reset bitmap reader and start rendering
		this.frameReader = frameReader;
		if (this.frameReader != null) {
			// Render running
			running = true;
			if (renderThread.getState() == Thread.State.NEW) {
				renderThread.start();
			}
		}
	}
	
	/**
	 * Reset scale mode to default mode
	 */
	public final void resetScaleMode(){
		scaleMode = 4;
	}
	
	/**
	 * Has this MJPEG view been initialized
	 */
	private boolean initialized = false;
}
