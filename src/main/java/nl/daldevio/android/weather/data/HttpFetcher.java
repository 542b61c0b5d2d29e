/*
 * Starts background fetches and owns the listener that their results are delivered to. fetch
 * stores the listener and starts a FetchThread; that thread calls readStream and posts the text
 * back through ResultPoster.
 */
package nl.daldevio.android.weather.data;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class HttpFetcher {
		
	public static String logTag = "WeatherRequest";
	/**
	 * There is a single shared listener, so calling fetch again before an earlier result arrives
	 * sends both results to the newer listener.
	 */
	static ResultListener listener;
	
	public static void fetch(ResultListener result, String resource) {
		listener = result;
		
		new FetchThread(resource).start();
	}
	
	/**
	 * Lines are joined with no separator. After an IOException, null is returned.
	 */
	static String readStream(InputStream is) {		
		BufferedReader reader = null;
		String result = "";
		  
		try { 
			reader = new BufferedReader(new InputStreamReader(is)); 
	        String line;
	        while ((line = reader.readLine()) != null) {
	        	Log.d(logTag, line);
	            result += line;
	        }
	    } catch (IOException ex) { 
	        ex.printStackTrace();
	        // A null result tells FetchThread not to post anything, so a failed read produces no
	        // callback.
	        result = null;
	    } finally { 
	    	try {
				// The reader wraps the stream, so closing it here also releases the connection's
				// input stream.
				if (reader != null) reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 
	    } 
		return result;
	}
}
