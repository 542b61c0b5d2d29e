/*
 * Decides what the shared weather screen shows and hosts the map. onActivityCreated checks OpenGL
 * ES 2 support first, then the Google Play services result, then whether the own station is
 * shared; the first failing check puts a PleaseEnableSharingFragment into the map container,
 * otherwise a WeatherMapFragment is created or reused there. The featured menu item opens
 * CuratedListDialogFragment, whose clicks reach mapFragment through CuratedListClickListener, and
 * deliver forwards favorite station ids to the same map fragment.
 */
package nl.daldevio.android.weather.map;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.sherlock.SFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.common.GooglePlayServicesUtil;

import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.android.actionmode.MenuActionListener;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.placeholder.BundleCallback;
import nl.daldevio.android.weather.station.SelectedStation;
import nl.daldevio.weather.R;

/**
 * Fragment showing the shared weather map. If Google Play services, OpenGL ES
 * 2 or sharing of the own weather station is not available, a message fragment
 * is shown instead.
 * 
 */
public final class SharedWeatherFragment extends SFragment implements
		MenuActionListener, BundleCallback {

	/**
	 * Null when a message fragment is shown instead of the map; deliver checks for that.
	 */
	WeatherMapFragment mapFragment;
	CuratedListDialogFragment curatedListDialog;
	String tag = "";

	@Override
	public View onCreateView(LayoutInflater themedInflater,
			ViewGroup container, Bundle savedInstanceState) {

		return themedInflater.inflate(R.layout.sharedweather, null);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ActivityManager actManager = (ActivityManager) getActivity()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = actManager
				.getDeviceConfigurationInfo();
		boolean hasOpenGl2 = configurationInfo.reqGlEsVersion >= 0x00020000;

		String message = "success";

		// 1. check the google play services
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
		// Zero means available; a nonzero code outside the four handled below leaves the message
		// as "success", so that case continues to the sharing checks.
		if (resultCode != 0) {
			// Google Play services was not available for some reason
			if (resultCode == 3) {
				message = getString(R.string.sw_messagefragment_play_disabled);
			} else if (resultCode == 9) {
				message = getString(R.string.sw_messagefragment_play_invalid);
			} else if (resultCode == 1) {
				message = getString(R.string.sw_messagefragment_play_missing);
			} else if (resultCode == 2) {
				message = getString(R.string.sw_messagefragment_play_outdated);
			}
		}

		// 2. check opengl2
		Log.d("SharedWeather", "hasopengl2: " + hasOpenGl2);
		// OpenGL is checked before the Play services result, so a device lacking both sees only
		// the OpenGL message.
		if (!hasOpenGl2) {
			Log.d("SharedWeather",
					"false on openglv2_0, showing messagefragment");
			// check opengl
			showMessageResources(R.string.sw_messagefragment_opengl2_required,
					R.string.sw_messagefragment_no_opengl2);
		} else if (message.equalsIgnoreCase("success") == false) {

			// show message with link to Google Play services in the Play Store
			FragmentActivity context = getActivity();
			// dialog when google play is not available
			final DialogInterface.OnClickListener listener;
			final DialogInterface.OnClickListener cancelListener;

			// Both buttons get the same store link; the boolean passed, true for the positive and
			// false for the negative button, is what tells them apart.
			listener = ClickListenerFactory.createUrlClickListener(context,
					true, "https://play.google.com/store/apps/details?id=com.google.android.gms");
			cancelListener = ClickListenerFactory.createUrlClickListener(
					context,
					false,
					"https://play.google.com/store/apps/details?id=com.google.android.gms");

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.okay_, listener);
			builder.setNegativeButton(R.string.no_thanks_, cancelListener);
			AlertDialog dialog = builder.create();
			dialog.show();
			// Behind the dialog, the container gets a message fragment with only the first text.
			showMessage(message, null);

		} else if (SelectedStation.isShared() == null) {
			Log.d("SharedWeather",
					"Null on my weather station is shared, showing messagefragment");
			showMessageResources(R.string.pesf_please_enable_sharing,
					R.string.pesf_enable_sharing_guide);

		} else if (!SelectedStation.isShared()) {
			// Reached only for a non-null value, since null was handled by the branch above; the
			// negation unboxes the Boolean, which would throw on null.
			Log.d("SharedWeather",
					"False on my weather station is shared, showing messagefragment");
			showMessageResources(R.string.pesf_please_enable_sharing,
					R.string.pesf_enable_sharing_guide);

		} else {
			// On two-pane devices the secondary frame is made visible during setup and hidden
			// again afterwards.
			if (DeviceNavigator.hasSecondaryFrame(getActivity())) {
				getActivity().findViewById(R.id.secondary_frame)
						.setVisibility(View.VISIBLE);
			}
			// show the map
			setHasOptionsMenu(true);

			// Check whether we're recreating a previously destroyed instance
			if (savedInstanceState == null
					|| !(getSupportFragmentManager().findFragmentById(R.id.mapFragment) instanceof WeatherMapFragment)) {

				// Created fresh unless this is a restore whose container already holds a
				// WeatherMapFragment, which the else branch reuses instead of stacking a second
				// map.
				mapFragment = new WeatherMapFragment();
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				// Uses the same container and tag as showMessage, so each replace swaps between
				// map and message.
				ft.replace(R.id.mapFragment, mapFragment, "map");
				ft.commit();
			} else {
				mapFragment = (WeatherMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.mapFragment);
			}

			if (DeviceNavigator.hasSecondaryFrame(getActivity())) {
				getActivity().findViewById(R.id.secondary_frame)
						.setVisibility(View.GONE);
			}
		}

	}

	private void showMessage(String message1, String message2) {

		PleaseEnableSharingFragment messageFragment = new PleaseEnableSharingFragment();

		Bundle args = new Bundle();

		// A null text is left out of the bundle, so the message fragment reads null for that key.
		if (message1 != null) {
			args.putString(
					"nl.daldevio.android.fragment.weathermessagefragment.message1",
					message1);
		}
		if (message2 != null) {
			args.putString(
					"nl.daldevio.android.fragment.weathermessagefragment.message2",
					message2);
		}

		messageFragment.setArguments(args);

		FragmentTransaction fl = getSupportFragmentManager().beginTransaction();
		fl.replace(R.id.mapFragment, messageFragment, "map");
		fl.commit();

		if (DeviceNavigator.hasSecondaryFrame(getActivity())) {
			getActivity().findViewById(R.id.secondary_frame).setVisibility(
					View.GONE);
		}

	}

	private void showMessageResources(int messageId1, int messageId2) {
		String message1 = getString(messageId1);
		String message2 = getString(messageId2);

		showMessage(message1, message2);
	}

	@Override
	public void onStop() {
		// Every path calls super.onStop exactly once; the early return applies only when the
		// fragment is hidden and the container is empty.
		if (!isVisible()) {
			if (mapFragment == null) {
				if (getSupportFragmentManager().findFragmentById(R.id.mapFragment) == null) {
					super.onStop();
					return;
				}
			} else {
				WeatherMapFragment fragment = mapFragment;
			}
		}

		super.onStop();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		android.view.MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.notifications_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_featured:

			// newInstance clears the static list and records the host activity, so each tap
			// rebuilds the entries.
			curatedListDialog = CuratedListDialogFragment
					.newInstance(getSupportActivity());
			// Loading starts before the listener is set; the listener is read only in
			// onCreateDialog, which runs after onResult calls show.
			curatedListDialog.loadCuratedList();
			curatedListDialog.setItemClickListener(new CuratedListClickListener(
					SharedWeatherFragment.this));

			// The state is already Requesting after the first call, so this call returns at the
			// guard.
			curatedListDialog.loadCuratedList();

			break;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.sharedweather_menu, menu);
	}

	@Override
	public boolean onAction(MenuAction menuAction, Object data) {

		// Reports every menu action as not handled.
		return false;
	}

	@Override
	public void deliver(Bundle bundle) {
		int[] stationIds = bundle
				.getIntArray("nl.daldevio.android.sharedweather.favorites.stationids");
		// Ignored when the bundle lacks the ids or no map fragment exists.
		if (stationIds != null) {
			if (mapFragment != null) {
				mapFragment.showFavoritesDetail(stationIds);
			}
		}
	}

}
