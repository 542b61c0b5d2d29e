/*
 * Runnable posted from onResume; it redraws the dashboard only if the fragment is still visible
 * when it runs.
 */
package nl.daldevio.android.device.energylink;

final class EnergyLinkRefreshTask implements Runnable {
	final EnergyLinkFragment fragment;

	EnergyLinkRefreshTask(final EnergyLinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.isVisible()) {
			fragment.refreshDashboard();
		}
	}
}
