/*
 * Static camera utilities. getCameraVariables downloads the camera's parameter page through
 * fetchContent and parses "var name=value;" pairs into a map. updateVideoLayout sizes the
 * fragment's video holder to the largest 320x240-ratio box that fits the available space, narrower
 * in thumbnail mode, and centers it. attachStream connects an MJPEG reader to its view.
 */
package nl.daldevio.android.device.camera;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.WazaBe.HoloEverywhere.app.Fragment;
import com.WazaBe.HoloEverywhere.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import nl.daldevio.android.mjpeg.MjpegFrameReader;
import nl.daldevio.android.mjpeg.MjpegView;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.weather.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class CameraHelper {

	/**
	 * Returns null when the fetch failed or the status was not 200, and otherwise a map that may
	 * be empty. For example, content "var a=1;var b=x y;" gives a=1 and b="x y", and a repeated
	 * name keeps its last value.
	 */
	public static Map<String,String> getCameraVariables(CameraDevice camera) {
		Map<String,String> result = null;

		String paramsContent = CameraHelper.fetchContent(camera.getCameraParamsUrl());

		if (paramsContent != null) {
			result = new HashMap<String,String>();

			//Parameters look like this: var name=value;
			Pattern pattern = Pattern.compile("var ([^=]+)=([^;]+);");
			try {
				Matcher matcher = pattern.matcher(paramsContent);
				while (matcher.find()) {
					String name = matcher.group(1);
					String value = matcher.group(2);
					result.put(name, value);
				}
			} catch(PatternSyntaxException e) {
				//IGNORED
			}
		}

		return result;
	}

	/**
	 * Performs a GET with 5000 ms connect and read timeouts. It returns the body only for status
	 * 200, an empty string when a 200 has no entity, and null for any other status or any
	 * exception, which is logged.
	 */
	private static String fetchContent(String requestUrl) {
		String rv = null;
		HttpResponse response = null;

		//Define our timeout values
		BasicHttpParams params = new BasicHttpParams();
		int timeoutConnection = 5000;
		HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		int timeoutSocket = 5000;
		HttpConnectionParams.setSoTimeout(params, timeoutSocket);

		HttpClient httpclient = new DefaultHttpClient(params);
		try {
			HttpGet request = new HttpGet(URI.create(requestUrl));
			//Execute the call
			response = httpclient.execute(request);
			Log.d("CameraHelper", "Request to "+requestUrl+" succeeded with status code "+response.getStatusLine().getStatusCode());

			//Use the response if it is answer 200
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					// The reader uses an 81920-character buffer.
					BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()), 81920);
					String line = null;
					while ((line = reader.readLine()) != null) {
						// readLine drops line terminators, so the lines are joined with no
						// separator, and the parameter pattern never meets a newline.
						builder.append(line);
					}
					reader.close();
				}
				rv = builder.toString();
			}
		} catch (Exception e) {
			Log.e("CameraHelper", "Request to " + requestUrl + " failed: " + e.getMessage());
		} finally {
			// The entity is consumed here so the connection is released on every path, including
			// after an exception thrown while reading.
			if (response != null && response.getEntity() != null) {
				try {
					response.getEntity().consumeContent();
				} catch (Exception e) {
					//IGNORED, we don't care that much
				}
			}
		}

		return rv;
	}

    /**
     * Does nothing unless the fragment is visible and its view contains video_holder. Example with
     * a 1001x700 root and scaledDensity 1.5: the height is 700-255=445, and the computed height of
     * about 750 is more than 445, so the width becomes 593, the height 444 and the padding
     * 500-296=204. In thumbnail mode the width is 333, giving a height of 249-1=248 and a padding
     * of 500-166=334.
     */
    public static void updateVideoLayout(Fragment fragment, boolean thumbnail) {
        //Check if we are visible
        if (fragment != null && fragment.isVisible()) {
            final View root = fragment.getView();
            final LinearLayout holder = (LinearLayout) root.findViewById(R.id.video_holder);

            //Only change layout if we have a holding layout
            if (holder != null) {
                //Screen size
                int screenWidth  = root.getWidth();
                int screenHeight = root.getHeight();
                DisplayMetrics metrics = new DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Subtracts a fixed 170 times scaledDensity from the usable height.
                screenHeight -= (int)(170 * metrics.scaledDensity);

                //Correct width if in condensed mode
                if (thumbnail) {
                    screenWidth = (int)(screenWidth / 3.0f);
                }
                Log.d("CameraHelper", "Screen size = " + screenWidth + "x" + screenHeight);
                Log.d("CameraHelper", "Image size  = 320x240");

                //Compute scaled list item height
                float imageAspectRatio = 320.0f / 240.0f;
                int computedHeight = (int)(screenWidth / imageAspectRatio);
                // If the ratio-derived height does not fit, the width is shrunk to fit the height
                // instead, so the box always keeps the 4:3 image ratio.
                if (computedHeight > screenHeight) {
                    screenWidth  = (int)(screenHeight * imageAspectRatio);
                } else {
                    screenHeight = computedHeight;
                }
                screenHeight -= 1;
                // Centers the box using the full root width, even when the box was narrowed for a
                // thumbnail.
                int padding = (root.getWidth() / 2) - (screenWidth / 2);
                Log.d("CameraHelper", "Scaled size = " + screenWidth + "x" + screenHeight+" [thumbnail="+thumbnail+"]");
                Log.d("CameraHelper", "Padding     = " + padding);

                //Apply layout params to item
                android.widget.LinearLayout.LayoutParams holder_lp = new android.widget.LinearLayout.LayoutParams(screenWidth, screenHeight);
                holder_lp.setMargins(padding,  1, 0, 0);
                holder.setLayoutParams(holder_lp);
                holder.setBackgroundColor(Color.parseColor("#e1e1e1"));
                // The 1-pixel padding lets the grey background show around the content, beside the
                // 1-pixel top margin set above.
                holder.setPadding(1, 0, 1, 1);
            }
        }
    }

    /**
     * A null view is ignored. A null stream is still passed to the view to detach it, but scale
     * mode and visibility change only when a stream is attached.
     */
    public static void attachStream(MjpegView video, MjpegFrameReader stream) {
        if (video != null) {
            video.setFrameReader(stream);
            if (stream != null) {
                video.resetScaleMode();
                video.setVisibility(View.VISIBLE);
            }
        }
    }
}
