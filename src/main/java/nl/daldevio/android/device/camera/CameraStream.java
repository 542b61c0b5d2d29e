/*
 * Opens a camera's MJPEG feed over HTTP. On success it exposes a frame reader over the response
 * body; otherwise it records why it failed. connect clears both results first and returns true
 * only for status 200 with a Content-Type containing "multipart/". A 401 gives
 * AuthenticationFailed, any other response gives RequestFailed, and a caught exception gives
 * ConnectFailed.
 */
package nl.daldevio.android.device.camera;

import android.util.Log;

import java.io.IOException;
import java.net.URI;

import nl.daldevio.android.mjpeg.MjpegFrameReader;
import nl.daldevio.device.CameraDevice;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class CameraStream {
    /**
     * Null until a connect attempt fails, and reset to null at the start of each attempt.
     */
    private CameraError         status;
    private CameraDevice        camera;
    /**
     * Non-null only after a successful connect, and cleared at the start of the next one.
     */
    private MjpegFrameReader    stream;

    public CameraStream(CameraDevice camera) {
        this.camera = camera;
    }

    public final CameraError getStatus() {
        return this.status;
    }

    public final MjpegFrameReader getStream() {
        return this.stream;
    }

    public final boolean connect() {
        boolean result = false;

        //Reset
        this.status = null;
        this.stream = null;

    	//Perform request to open connection
        DefaultHttpClient client = new DefaultHttpClient();
        String     feedUrl  = camera.getVideoStreamUrl();
        HttpResponse response = null;
        Log.d("CameraStream", "Requesting feed URL: "+feedUrl);
        try {
        	//Parse response
            response = client.execute(new HttpGet(URI.create(feedUrl)));
            Log.d("CameraStream", "Response status: "+response.getStatusLine().getStatusCode());
            Log.d("CameraStream", "Response content type: " + response.getLastHeader("Content-Type"));

        	//Check unauthorized
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                this.status = CameraError.AuthenticationFailed;

        	//Check ok and do we have a multipart stream
            } else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && response.getFirstHeader("Content-Type") != null && response.getFirstHeader("Content-Type").getValue().contains("multipart/")) {
                //Prepare content for usage
                this.stream = new MjpegFrameReader(response.getEntity().getContent());
                Log.d("CameraStream", "Successfully created new camera input stream.");
                result = true;

            //All others are errors for us
            } else {
                this.status = CameraError.RequestFailed;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch(IllegalArgumentException e) {
        	e.printStackTrace();
        }

        //Connection errors are only reported when no other status was set
        if (! result && this.status == null) this.status = CameraError.ConnectFailed;
        // The client is shut down only on failure; on success its connection must stay open
        // because the frame reader reads from the response body.
        if (! result) client.getConnectionManager().shutdown();

        return result;
    }
}
