/*
 * Deferred call to renderMessage, posted by PleaseEnableSharingFragment while its view is not yet
 * laid out.
 */
package nl.daldevio.android.weather.map;

final class ScreenRenderRunnable implements Runnable {
	final PleaseEnableSharingFragment fragment;

	ScreenRenderRunnable(PleaseEnableSharingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.renderMessage();
	}
}
