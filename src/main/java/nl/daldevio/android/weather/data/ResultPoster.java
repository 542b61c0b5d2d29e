/*
 * Runnable posted to the main thread that passes one fetched body to HttpFetcher's current
 * listener.
 */
package nl.daldevio.android.weather.data;

final class ResultPoster implements Runnable {

	private final String message;
	
	ResultPoster(String data) {
		message = data;
	}
	
	@Override
	public void run() {
		HttpFetcher.listener.onResult(message);
	}
}
