package nl.daldevio.android.weather.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.menu.OnMenuItemSelectedListener;
import nl.daldevio.android.weather.station.SelectedStation;

/**
 * Opens the shared weather screen again once the own station is shared, so the map replaces the
 * message.
 */
final class SharingChangedReceiver extends BroadcastReceiver {
	final PleaseEnableSharingFragment fragment;

	SharingChangedReceiver(PleaseEnableSharingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Boolean.TRUE.equals(SelectedStation.isShared()) && fragment.getActivity() != null) {
			((OnMenuItemSelectedListener) fragment.getActivity()).onMenuItemSelected(MenuEntry.SharedWeather);
		}
	}
}
