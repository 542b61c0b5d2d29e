/*
 * Performs one HTTP request on a background thread and reads the whole body with
 * HttpFetcher.readStream. If the body reads successfully, it is posted to the main thread in a
 * ResultPoster, which hands it to HttpFetcher's current listener. If the connection or the read
 * fails, the error is only printed and no callback happens.
 */
package nl.daldevio.android.weather.data;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class FetchThread extends Thread {

	private final String url;
	
	FetchThread(String resource) {
		super();
		url = resource;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(this.url);
		    HttpURLConnection con = (HttpURLConnection) url.openConnection();
		    InputStream is = con.getInputStream();
			
		    // Post back to UI thread; a body that failed to read is not posted
		    String result = HttpFetcher.readStream(is);
		    if (result != null)
		    	new Handler(Looper.getMainLooper()).
		    		post(new ResultPoster(result));
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
