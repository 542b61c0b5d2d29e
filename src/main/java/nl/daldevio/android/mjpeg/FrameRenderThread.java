package nl.daldevio.android.mjpeg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Thread that renders the frames to the surface
 * 
 */
public final class FrameRenderThread extends Thread {
	
	final MjpegView view;
	private SurfaceHolder holder;
	
    public FrameRenderThread(MjpegView mjpegView, SurfaceHolder surfaceHolder) {
        super();
        view = mjpegView;
        holder = surfaceHolder;
    }
    
    /**
     * Surface changed, set new sizes
     */
	public final void setSurfaceSize(int width, int height) {
		// Synchronized to make sure these all change atomically
		synchronized (holder) {
			view.frameWidth = width;
			view.frameHeight = height;
		}
	}
	
	/**
	 * Render frames from stream to surface of the view
	 */
	public final void run() {
		// Prepare canvas and frame
		Bitmap bitmap = null;
		Canvas c = null;
		Paint p = new Paint();
		
		// Keep rendering as long as the view is running
		while (view.running) {
			// Surface should be created and ready to use
			if (view.surfaceReady) {
				try {
					c = holder.lockCanvas();
					if (c != null) {
						// Synchronize on holder to prevent unsafe concurrent access
						synchronized (holder) {
							try {
	                            // Read the next frame from the stream
	                            bitmap = view.frameReader.readFrame();
	                            if (bitmap == null)
	                            	continue;
	                            
	                            // Get image and canvas dimensions
	                            int imageWidth = bitmap.getWidth(); 
	                            int imageHeight = bitmap.getHeight();
	    						Rect destRect = null;
	    						
	    						// Scaling dimensions
	    						if (view.scaleMode == 1) {
	    							// Show image at original size, centered in the canvas
	    							int startX = (view.frameWidth / 2) - (imageWidth / 2);
	    							int startY = (view.frameHeight / 2) - (imageHeight / 2);
	    							destRect = new Rect(startX, startY, imageWidth + startX, imageHeight + startY);
	    						}
	    						else if (view.scaleMode == 4) {
	    							// Scale image to canvas
	    							
	    							// Aspect ratio of the image
	    							float ratio = (float) (imageWidth) / (float) (imageHeight);
	    							
	    							// Fit image to view width
	    							int fw = view.frameWidth;
	    							int fh = (int) ((float) view.frameWidth / ratio);
	    							
	    							// Scale image
	    							if (fh > view.frameHeight) {
	    								// However if scaled image is too tall, scale to view height
	    								fh = view.frameHeight;
	    								fw = (int) ((float) view.frameHeight * ratio);
	    							}
	    							
	    							// Set rendering image size and location
	    							int startX = (view.frameWidth / 2) - (fw / 2);
	    							int startY = (view.frameHeight / 2) - (fh / 2);
	    							destRect = new Rect(startX, startY, fw + startX, fh + startY);
	    						}
	    						else if (view.scaleMode == 8) {
	    							destRect = new Rect(0, 0, view.frameWidth, view.frameHeight);
	    						}
	    						
	    						// Render to canvas
	    						c.drawColor(Color.BLACK);
	    						c.drawBitmap(bitmap, null, destRect, p);
	    					} catch (IOException e) {
	    						// Stream ended or failed, stop rendering
	    						return;
	    					}
						}
					}
				} finally {
					if (c != null)
						holder.unlockCanvasAndPost(c);
				}
			}
		}
	}
}
