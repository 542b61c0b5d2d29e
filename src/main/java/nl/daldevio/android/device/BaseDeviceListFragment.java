/*
 * Shows the devices of a category in a list and turns row actions into device requests. The
 * adapter is built in onActivityCreated from the application's device list and the subclass's
 * filter. It is refilled on resume and on every status broadcast while the fragment is resumed.
 * Button taps and dimmer releases find their row's device through the view tags and send a command
 * through DeviceNavigator. When a request completes, the adapter is refreshed.
 */
package nl.daldevio.android.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.WazaBe.HoloEverywhere.sherlock.SListFragment;
import com.WazaBe.HoloEverywhere.widget.ListView;
import com.WazaBe.HoloEverywhere.widget.SeekBar;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.request.device.switches.SwitchToggleDevice;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device.somfy.SomfyDirection;
import nl.daldevio.device.somfy.SomfyMoveDevice;
import nl.daldevio.api.request.device.scene.SceneToggleCommand;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * Device list of a category: the app's devices through the subclass's row policy. Row buttons
 * switch, dim and move devices, a tap opens the details, a long press the editor.
 */
public abstract class BaseDeviceListFragment extends SListFragment implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemLongClickListener, ConfigCallback {
	/**
	 * Created in onActivityCreated; onResume, the receiver and every handler use it, so none of
	 * them may run before that.
	 */
	private BaseDeviceAdapter adapter;
	/**
	 * Registered only between onResume and onPause, so it never refills the list while the
	 * fragment is paused.
	 */
	private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.setDevices(getApp().getDeviceList().getDevices());
		}
	};

	/**
	 * The row filter handed to the adapter; it is called once for each createAdapter call.
	 */
	protected abstract DeviceFilter createPolicy();

	/**
	 * Subclasses may override this to use another adapter. The default lists all of the
	 * application's devices through createPolicy().
	 */
	protected BaseDeviceAdapter createAdapter() {
		return new BaseDeviceAdapter(getActivity(), getApp().getDeviceList().getDevices(), createPolicy());
	}

	public final DaldeVioApplication getApp() {
		return DaldeVioApplication.getInstance();
	}

	public final BaseDeviceAdapter getDeviceAdapter() {
		return adapter;
	}

	/**
	 * True when DeviceNavigator finds no secondary frame in the activity, so the list is the only
	 * pane.
	 */
	public final boolean isSinglePane() {
		return !DeviceNavigator.hasSecondaryFrame(getActivity());
	}

	/**
	 * The row view that holds the view: the nearest ancestor tagged with its row.
	 */
	public final View getRowView(View view) {
		// Climbs the parents until a view carries an R.id.TAG_Object tag, so a button nested in a
		// row finds its row. Reaching a parent that is not a View gives null.
		while (view != null && view.getTag(R.id.TAG_Object) == null) {
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		return view;
	}

	private Device getRowDevice(View view) {
		final View row = getRowView(view);
		// Null when no tagged row is found or its item is not a DeviceProvider, so taps on other
		// rows do nothing.
		final Object item = row == null ? null : row.getTag(R.id.TAG_Object);
		return item instanceof DeviceProvider ? ((DeviceProvider) item).getDevice() : null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DetailsNavigator.styleListFragment(this);
		// The adapter must exist before the restore block below, because showDetails selects the
		// device in it.
		adapter = createAdapter();
		setListAdapter(adapter);
		getListView().setOnItemLongClickListener(this);
		// A device handed in to restore (a push notification's sensor) opens at once, once.
		final Bundle args = getArguments();
		if (args != null && args.getBoolean("nl.daldevio.fragment.restore") && DeviceReferenceHelper.getDeviceFromBundle(args) != null) {
			// The flag is removed from the argument bundle itself, so a later onActivityCreated
			// with the same bundle skips this block.
			args.remove("nl.daldevio.fragment.restore");
			showDetails(DeviceReferenceHelper.getDeviceFromBundle(args));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refilled here from the application because status broadcasts sent while the fragment was
		// paused were not received.
		adapter.setDevices(getApp().getDeviceList().getDevices());
		getActivity().registerReceiver(statusReceiver, new IntentFilter("nl.daldevio.android.STATUS_UPDATED"));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Matches the registration in onResume. Unregistering a receiver that is not registered
		// throws, so the two calls must stay paired.
		getActivity().unregisterReceiver(statusReceiver);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		final Object row = adapter.getItem(position);
		// Rows that are not device rows, or that have no device, are ignored.
		if (row instanceof DeviceProvider && ((DeviceProvider) row).getDevice() != null) {
			showDetails(((DeviceProvider) row).getDevice());
		}
	}

	private void showDetails(final Device device) {
		final DeviceReference reference = new DeviceReference(device);
		final android.support.v4.app.Fragment fragment = DeviceNavigator.createFragment(reference);
		if (fragment != null) {
			final Bundle arguments = new Bundle();
			// The list's own arguments are copied first so the details fragment inherits them; the
			// device reference and the View operation then overwrite any keys of the same name.
			if (getArguments() != null) arguments.putAll(getArguments());
			arguments.putParcelable("nl.daldevio.device", reference);
			arguments.putSerializable("nl.daldevio.device.operation", DeviceOperation.View);
			fragment.setArguments(arguments);
			// Selection and navigation happen only when DeviceNavigator returns a fragment;
			// otherwise the tap has no effect.
			adapter.selectDevice(device);
			DeviceNavigator.showFragment(getSActivity(), fragment, DeviceDetailsActivity.class);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final Object row = adapter.getItem(position);
		if (row instanceof DeviceProvider && ((DeviceProvider) row).getDevice() != null) {
			// The row is selected even if the editor does not open; the navigator's result decides
			// whether the long press is consumed.
			adapter.selectDevice(((DeviceProvider) row).getDevice());
			return DeviceNavigator.openEditor(getSActivity(), ((DeviceProvider) row).getDevice(), getArguments());
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		final Device device = getRowDevice(view);
		if (device instanceof SwitchDevice) {
			// Only the on button sends true; any other button in a switch row sends false.
			DeviceNavigator.executeAction(this, new SwitchToggleDevice(getApp().getConnection(), (SwitchDevice) device, view.getId() == R.id.row_switch_button_on), true);
		} else if (device instanceof SceneDevice) {
			DeviceNavigator.executeAction(this, new SceneToggleCommand(getApp().getConnection(), (SceneDevice) device, view.getId() == R.id.row_switch_button_on), true);
		} else if (device instanceof SomfyDevice) {
			// button1 moves down, button2 stops, and any other view id moves up.
			final SomfyDirection direction = view.getId() == R.id.row_button1 ? SomfyDirection.Down : view.getId() == R.id.row_button2 ? SomfyDirection.Stop : SomfyDirection.Up;
			DeviceNavigator.executeAction(this, new SomfyMoveDevice(getApp().getConnection(), (SomfyDevice) device, direction), true);
		}
	}

	/**
	 * Left empty so no command is sent while the thumb moves; the level is acted on only when the
	 * thumb is released.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		final Device device = getRowDevice(seekBar);
		if (device instanceof SwitchDevice) {
			// Any level above zero sends true and zero sends false; for example, progress 40 sends
			// true.
			DeviceNavigator.executeAction(this, new SwitchToggleDevice(getApp().getConnection(), (SwitchDevice) device, seekBar.getProgress() > 0), true);
		}
	}

	@Override
	public void onComplete(DeviceRequest request, Result result) {
		// Redraws the rows after a request completes, whatever its result.
		adapter.refresh();
	}
}
