/*
 * Runnable posted by refreshDashboard; it scrolls the tile row toward the selected tile and clears
 * detailOpened, so later refreshes do not scroll again.
 */
package nl.daldevio.android.device.energylink;

import android.widget.HorizontalScrollView;

import nl.daldevio.weather.R;

final class EnergyLinkScrollTask implements Runnable {
	final EnergyLinkFragment fragment;

	EnergyLinkScrollTask(final EnergyLinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.isVisible()) {
			final HorizontalScrollView scrollView = (HorizontalScrollView)fragment.getView().findViewById(R.id.scrollView);
			final int x = fragment.dashboard.findViewWithTag(fragment.selectedItem).getLeft();
			// It scrolls only when the tile starts beyond the visible width: x 900 with width 800
			// scrolls, x 400 does not.
			if (x > scrollView.getWidth()) scrollView.smoothScrollTo(x, 0);
			fragment.detailOpened = false;
		}
	}
}
