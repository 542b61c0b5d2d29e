/*
 * Callback that receives the body text of a completed fetch on the main thread.
 */
package nl.daldevio.android.weather.data;

public interface ResultListener {
	void onResult(String data);
}
