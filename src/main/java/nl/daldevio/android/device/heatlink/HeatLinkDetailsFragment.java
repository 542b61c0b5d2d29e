/*
 * Shows the state of the first HeatLink device in the application's device list and lets the user
 * change its target temperature, either with the plus and minus buttons or with one of four preset
 * tiles. onCreateView binds the views. onActivityCreated finds the device, builds the tiles, calls
 * refresh and registers a receiver for status broadcasts; onDestroyView unregisters it.
 * Temperature changes go out either through targetUpdater, which scheduleTargetUpdate posts to the
 * handler after a delay, or through sendTargetTemperature, which starts a ConfigTask whose
 * onComplete calls refresh again. While a button is held or a request is running, refresh leaves
 * the screen alone so incoming status cannot overwrite the user's edit.
 */
package nl.daldevio.android.device.heatlink;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.sherlock.SFragment;
import com.WazaBe.HoloEverywhere.util.SparseArray;
import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DetailsNavigator;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.android.widget.TemperatureBar;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.request.heatlink.HeatSetTargetRequest;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.HeatLinkDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class HeatLinkDetailsFragment extends SFragment implements ConfigCallback {


    private LinearLayout presetHolder;
    /**
     * Its details field also marks registration: it is set just before registerReceiver and
     * cleared after unregisterReceiver.
     */
    private HeatLinkRefreshReceiver statusReceiver = new HeatLinkRefreshReceiver();
    ImageView minButton;
    ImageView plusButton;
    TemperatureBar temperatureBar = null;
    /**
     * Keys 0 to 3 hold the tiles in display order. Key 0 is the regular-program tile, and keys 1
     * to 3 show device history indices 0 to 2.
     */
    private SparseArray<LinearLayout> presetLayouts = new SparseArray<LinearLayout>(4);
    Handler handler = new Handler();
    private HeatLinkTouchListener touchListener = new HeatLinkTouchListener(this, (byte) 0);
    private HeatLinkPresetClickListener presetClickListener = new HeatLinkPresetClickListener(this, (byte) 0);
    /**
     * One shared instance: each scheduleTargetUpdate overwrites its temperature, so only the last
     * value asked for in a burst of taps is posted.
     */
    HeatLinkSetTemperatureTask targetUpdater = new HeatLinkSetTemperatureTask(this, (byte) 0);
    /**
     * True from sendTargetTemperature until onComplete; while it is set, refresh returns early.
     */
    private boolean updatingTemperature = false;
    HeatLinkDevice heatLink;
    /**
     * The temperature last shown. updatePresetViews compares it with the history values to pick
     * the highlighted tile; it is 0.0 when the device reports no setpoint.
     */
    double targetTemperature = 0.0D;
    /**
     * -1 selects the regular-program tile; 0 to 2 select the tile for that history index.
     */
    Integer selectedPreset = -1;
    /**
     * Same value as the request code that onActivityResult accepts.
     */
    private final int requestCode = 1;
    private TextView roomTemperatureView;
    private ImageView dhwImage;
    private ImageView heatImage;
    private ImageView pumpImage;
    private TextView timerTextView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.heatheader);
        temperatureBar = (TemperatureBar) root.findViewById(R.id.temperatureBar);
        roomTemperatureView = (TextView) root.findViewById(R.id.room_temperature);
        timerTextView = (TextView) root.findViewById(R.id.timer_text);
        dhwImage = (ImageView) root.findViewById(R.id.dhw_image);
        heatImage = (ImageView) root.findViewById(R.id.heat_image);
        pumpImage = (ImageView) root.findViewById(R.id.pump_image);
        minButton = (ImageView) root.findViewById(R.id.min_button);
        // Both buttons share one touch listener; refresh checks isPressed on both.
        minButton.setOnTouchListener(touchListener);
        plusButton = (ImageView) root.findViewById(R.id.plus_button);
        plusButton.setOnTouchListener(touchListener);
        presetHolder = (LinearLayout) root.findViewById(R.id.preset_holder);
        // In a layout with a secondary frame that hosts some other fragment, that frame is hidden.
        // It stays visible when it hosts this fragment type.
        if (getActivity().findViewById(R.id.secondary_frame) != null && !(getSupportFragmentManager().findFragmentById(R.id.secondary_frame) instanceof HeatLinkDetailsFragment)) {
            getActivity().findViewById(R.id.secondary_frame).setVisibility(View.GONE);
        }
        return root;
    }

    /**
     * Removes targetUpdater from the handler queue; it does nothing if no update is posted.
     */
    final void cancelPendingUpdate() {
        handler.removeCallbacks(targetUpdater);
    }

    // Sends the given target temperature after one second, replacing any update still pending.
    final void scheduleTargetUpdate(double temperature) {
        cancelPendingUpdate();
        targetUpdater.temperature = temperature;
        handler.postDelayed(targetUpdater, 1000L);
    }

    /**
     * Returns the first device of type HeatLink and, as a side effect, renames it "HeatLink".
     * Returns null when the device list is null or holds no HeatLink.
     */
    private static HeatLinkDevice findHeatLink() {
        DaldeVioApplication app = DaldeVioApplication.getInstance();
        if (app.getDevices() != null) {
            for (Device device : app.getDevices()) {
                if (device.getType() == DeviceType.HeatLink) {
                    device.setName("HeatLink");
                    return (HeatLinkDevice) device;
                }
            }
        }
        return null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        heatLink = findHeatLink();
        if (heatLink != null) {
            // Old tiles are removed first so a second onActivityCreated does not double them; the
            // put calls below overwrite keys 0 to 3.
            presetHolder.removeAllViews();
            for (int i = 0; i < 4; i++) {
                SparseArray<LinearLayout> sparseArray = presetLayouts;
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.heatpreset, null);
                // A weight of 0.25 on each of the four tiles splits the holder's width evenly.
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.25F));
                linearLayout.setOnClickListener(presetClickListener);
                linearLayout.setOnLongClickListener(presetClickListener);
                presetHolder.addView(linearLayout);
                sparseArray.put(i, linearLayout);
            }
            // The first render uses current data before any broadcast arrives.
            refresh();
            statusReceiver.details = this;
            getActivity().registerReceiver(statusReceiver, new IntentFilter("nl.daldevio.android.STATUS_UPDATED"));
            return;
        }
        // With no HeatLink nothing is registered, so details stays null and onDestroyView skips
        // the unregister.
        DetailsNavigator.navigateBack(this);
    }

    @Override
    public final void onDestroyView() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so the details marker guards it.
        if (statusReceiver.details != null) {
            getActivity().unregisterReceiver(statusReceiver);
            statusReceiver.details = null;
        }
        super.onDestroyView();
    }

    final void refresh() {
        // An edit in progress takes priority over device status.
        if (plusButton.isPressed() || minButton.isPressed() || updatingTemperature) {
            Log.d("HeatLinkDetails", "Refr: Not refreshing data while manually updating temperature.");
            return;
        }
        // The device is looked up again each time, so the screen follows whatever object the
        // application list currently holds.
        heatLink = findHeatLink();
        if (heatLink != null) {
            plusButton.setEnabled(true);
            minButton.setEnabled(true);
            // The room temperature text comes from getMinSetpoint with one decimal, e.g. 19.96
            // becomes "20.0°C"; null shows "--°C".
            roomTemperatureView.setText(heatLink.getMinSetpoint() == null ? "--\u00b0C" : String.format("%1.1f\u00b0C", heatLink.getMinSetpoint()));

            // A null flag counts as not selected.
            dhwImage.setSelected(heatLink.getLocked() == null ? false : heatLink.getLocked().booleanValue());
            heatImage.setSelected(heatLink.getStandby() == null ? false : heatLink.getStandby().booleanValue());
            pumpImage.setSelected(heatLink.getActive() == null ? false : heatLink.getActive().booleanValue());

            // getMaxSetpoint wins when it is non-null and nonzero; otherwise getSetpoint is used.
            // Example: max 0.0 and setpoint 19.5 gives 19.5. With neither, the buttons are
            // disabled.
            if (heatLink.getMaxSetpoint() != null && heatLink.getMaxSetpoint() != 0.0D) {
                targetTemperature = heatLink.getMaxSetpoint().doubleValue();
                temperatureBar.setTemperature(heatLink.getMaxSetpoint().doubleValue());
                Log.d("HeatLinkDetails", "Refr: Using temperature " + targetTemperature + " (target)");
            } else if (heatLink.getSetpoint() != null) {
                targetTemperature = heatLink.getSetpoint();
                temperatureBar.setTemperature(heatLink.getSetpoint().doubleValue());
                Log.d("HeatLinkDetails", "Refr: Using temperature " + targetTemperature + " (setpoint)");
            } else {
                targetTemperature = 0.0D;
                temperatureBar.setTemperature(-1D);
                plusButton.setEnabled(false);
                minButton.setEnabled(false);
                Log.d("HeatLinkDetails", "Refr: Using temperature " + targetTemperature + " (no data)");
            }

            final TextView textView = timerTextView;
            String formattedString = null;
            if (heatLink != null) {
                // getMode is treated as minutes remaining: null means no timer, 0 means under a
                // minute, anything else is split into hours and minutes.
                if (heatLink.getMode() == null) {
                    formattedString = getString(R.string.no_timer_configured);
                } else if (heatLink.getMode().intValue() == 0) {
                    formattedString = getString(R.string.less_than_one_minute_remaining);
                } else {
                    int intValue = heatLink.getMode();
                    String hoursStr;
                    String minutesStr;
                    // Example: 125 gives hours 2 and minutes 5; 60 gives 1 and 0; 45 gives 0 and
                    // 45.
                    final int hours = intValue / 60;
                    final int minutes = intValue % 60;
                    hoursStr = hours == 1 ? getString(R.string.one_hour) : getString(R.string.mul_hours,
                            Integer.valueOf(hours));
                    minutesStr = minutes == 1 ? getString(R.string.one_minute) : getString(R.string.mul_minutes,
                            Integer.valueOf(minutes));
                    // Both parts are joined only when both are positive: 125 uses hour_and_minute,
                    // 60 shows only the hour text, and 45 shows only the minutes.
                    formattedString = getString(R.string.time_remaining, (hours > 0 && minutes > 0) ?
                            getString(R.string.hour_and_minute, hoursStr, minutesStr) :
                            hours > 0 ? hoursStr : minutesStr);
                }
            }
            textView.setText(formattedString == null ? "" : formattedString);
            // Must run after targetTemperature is set, because preset selection compares against
            // it.
            updatePresetViews();
        }
    }


    /**
     * Picks the first history index from 0 to 2 whose value exactly equals targetTemperature.
     * Example: history {21.5, 17.5, 19.5} with target 17.5 selects 1, the away tile. With no
     * match, selectedPreset stays -1.
     */
    private void updatePresetViews() {
        selectedPreset = -1;
        for (int i = 0; i < 3; i++) {
            if (heatLink.getHistoryValue(i).doubleValue() == targetTemperature) {
                selectedPreset = i;
                break;
            }
        }
        // Tile 0 is bound with index -1, so it lights up when no history value matches.
        bindPresetView(-1, presetLayouts.get(0), getString(R.string.heatlink_preset_regular), getString(R.string.heatlink_preset_regular_program));
        bindPreset(presetLayouts.get(1), 0, R.string.heatlink_preset_home);
        bindPreset(presetLayouts.get(2), 1, R.string.heatlink_preset_away);
        bindPreset(presetLayouts.get(3), 2, R.string.heatlink_preset_comfort);
    }

    /**
     * Stores index i as the tile's tag. Both the selected state and the marker's visibility follow
     * selectedPreset == i; INVISIBLE keeps the marker's space so the tiles do not shift.
     */
    private LinearLayout bindPresetView(int i, LinearLayout linearLayout, String item_text, String item_value) {
        linearLayout.setTag(Integer.valueOf(i));
        linearLayout.setSelected(selectedPreset == i);
        ((TextView) linearLayout.findViewById(R.id.item_text)).setText(item_text);
        ((TextView) linearLayout.findViewById(R.id.item_value)).setText(item_value);
        View selectedView = linearLayout.findViewById(R.id.preset_selected);
        if (selectedPreset == i) {
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.INVISIBLE);
        }
        return linearLayout;
    }

    private LinearLayout bindPreset(LinearLayout linearLayout, int historyValue, int resId) {
        // Labels the tile with that history value to one decimal, e.g. 21.5 becomes "21.5°C".
        return bindPresetView(historyValue, linearLayout, getString(resId), String.format("%1.1f\u00b0C", heatLink.getHistoryValue(historyValue)));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        heatLink = findHeatLink();
        // Acts only on request 1 with RESULT_OK, a non-null intent and a HeatLink present.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && intent != null && heatLink != null) {
            int presetId = intent.getIntExtra("nl.daldevio.heatlink.preset.id", -1);
            int hours = intent.getIntExtra("nl.daldevio.preset.hours", 0);
            // Needs a preset index of at least 0 and a positive hour count. Hours become minutes,
            // e.g. 3 becomes 180. A pending plus or minus update is cancelled so it cannot
            // override the preset.
            if (presetId >= 0 && hours > 0) {
                cancelPendingUpdate();
                selectedPreset = presetId;
                sendTargetTemperature(heatLink.getHistoryValue(presetId).doubleValue(), hours * 60);
            }
        }
    }

    /**
     * Sends the temperature with 0 as the second argument, where onActivityResult passes hours
     * times 60.
     */
    final void applyTemperature(double temperature) {
        sendTargetTemperature(temperature, 0);
    }

    private void sendTargetTemperature(double targetTemperature, int timerId) {
        // The flag is set before the task starts, so refreshes stay blocked until onComplete
        // clears it.
        updatingTemperature = true;
        new ConfigTask(this, new HeatSetTargetRequest(DaldeVioApplication.getInstance().getConnection(), heatLink, targetTemperature, timerId)).execute(new Void[0]);
    }

    @Override
    public final void onComplete(DeviceRequest deviceRequest, Result result) {
        // The flag is cleared even if the fragment is hidden; the screen is redrawn only when
        // visible. Only an IOException shows a toast, and any other result just refreshes.
        updatingTemperature = false;
        if (isVisible()) {
            if (result == Result.IOException) {
                Toast.makeText(getActivity(), "Failed to update the target temperature. Please try again.", Toast.LENGTH_LONG).show();
            }
            refresh();
        }
    }
}
