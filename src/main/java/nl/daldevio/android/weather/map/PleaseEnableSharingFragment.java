/*
 * Message screen shown in place of the map: it reads two texts from its arguments and renders them
 * above a row of icon-font glyphs. Rendering needs a laid-out, visible view, so renderMessage
 * reposts itself through ScreenRenderRunnable every 10 ms until the view has a width. A receiver
 * for the weather settings broadcast is registered while the fragment is attached.
 */
package nl.daldevio.android.weather.map;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.sherlock.SFragment;
import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.weather.data.ClimaconIcons;
import nl.daldevio.weather.R;

public final class PleaseEnableSharingFragment extends SFragment {
	private BroadcastReceiver weatherSettingsReceiver = new SharingChangedReceiver(this);
	private boolean hasOpenGl2;
	String logTag = "PleaseEnableSharingFragment";
	private String message1 = "";
	private String message2 = "";

	@Override
	public View onCreateView(LayoutInflater themedInflater,
			ViewGroup container, Bundle savedInstanceState) {

		return themedInflater.inflate(R.layout.please_enable_sharing_fragment);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ActivityManager actManager = (ActivityManager) getActivity()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = actManager
				.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in its upper 16 bits, so ES 2.0 is 0x00020000.
		hasOpenGl2 = configurationInfo.reqGlEsVersion >= 0x00020000;
		Log.d(logTag, "hasopengl2: " + hasOpenGl2);

		// The keys must match those written by SharedWeatherFragment.showMessage; a missing key
		// leaves the text null.
		if (getArguments() != null) {
			message1 = getArguments()
					.getString(
							"nl.daldevio.android.fragment.weathermessagefragment.message1");
			message2 = getArguments()
					.getString(
							"nl.daldevio.android.fragment.weathermessagefragment.message2");
		}

		renderMessage();

	}

	public void renderMessage() {
		// The width is 0 before layout, which is why rendering is deferred rather than done at
		// once.
		if (isVisible() && getView().getWidth() != 0) {
			int width = getView().getWidth();
			Log.d(logTag, width + "");

			// Integer division truncates first: a width of 1080 gives 10 * 90 = 900, not 972.
			int textWidth = (width / 100) * 90;
			TextView messageView = (TextView) getActivity().findViewById(
					R.id.sw_messagefragment_view_message1);
			messageView.setText(message1);
			messageView.setWidth(textWidth);
			TextView messageView2 = (TextView) getActivity().findViewById(
					R.id.sw_messagefragment_view_message2);
			messageView2.setText(message2);
			messageView2.setWidth(textWidth);

			// icons, drawn with the icon font
			TextView messageView3 = (TextView) getActivity().findViewById(
					R.id.sw_messagefragment_view_icons);
			messageView3.setTypeface(ClimaconIcons.getTypeface());
			// The two-pane layout shows a longer icon string than the single-pane one.
			if (DeviceNavigator.hasSecondaryFrame(getActivity())) {
				messageView3.setText("avc hl[ (/7");
			} else {
				messageView3.setText("avc");
			}
		} else {
			Log.d(logTag,
					"Would render screen, but screen is invisible. Activity = "
							+ getActivity());
			// retry in 10ms
			if (getActivity() != null) {
				// Runs only while attached to an activity, so retries stop once the fragment is
				// detached.
				Handler handler = new Handler();

				ScreenRenderRunnable runnable = new ScreenRenderRunnable(this);

				handler.postDelayed(runnable, 10);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Pairs with the unregister in onDetach.
		activity.registerReceiver(weatherSettingsReceiver, new IntentFilter(
				"nl.daldevio.android.WEATHER_SETTINGS_CHANGED"));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (weatherSettingsReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(weatherSettingsReceiver);
		}
	}

}
