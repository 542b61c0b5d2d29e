/*
 * Provides the editable device list, built on a categorized adapter. It wires drag-and-drop
 * reordering onto a DragSortListView through DeviceDragController, and lets row checkboxes toggle
 * a device's favorite flag. Each favorite toggle and each stop of the fragment starts a
 * SaveDevicesTask to persist the list. After a successful remove request, the app's device list is
 * invalidated and reloaded into the adapter. The adapter field stays null until createAdapter
 * runs, so onComplete refreshes nothing before that.
 */
package nl.daldevio.android.device;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.mobeta.android.dslv.DragSortListView;

import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.task.Result;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class DeviceEditListFragment extends BaseDeviceListFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kept so onComplete can push a reloaded device list into it; only createAdapter assigns it.
     */
    private CategorizedDeviceAdapter adapter;

    @Override
    protected final BaseDeviceAdapter createAdapter() {
        adapter = new CategorizedDeviceAdapter(this);
        return adapter;
    }

    @Override
    protected final DeviceFilter createPolicy() {
        return null;
    }

    @Override
    public final void onComplete(DeviceRequest request, Result result) {
        super.onComplete(request, result);
        // Only a successful removal reloads the list here; other requests and failures are handled
        // only by super.onComplete.
        if (result == Result.Success && request instanceof RemoveDeviceRequest) {
            if (adapter != null) {
                // If reloading throws ApiException, the adapter keeps showing its current items.
                try {
                    // Reload the device list
                    this.getApp().getDeviceList().invalidate();

                    // Refresh the list
                    adapter.setDevices(this.getApp().getDeviceList().getDevices());
                } catch (ApiException ex) {
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout params from the container are not applied to the
        // returned view.
        return inflater.inflate(R.layout.editlist, null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping the fragment persists any pending order or favorite changes.
        saveChanges();
    }

    final void saveChanges() {
        // Each call starts a new SaveDevicesTask; both favorite toggles and onStop land here.
        new SaveDevicesTask(this).execute();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enable drag and drop sort
        DragSortListView listView = (DragSortListView) getListView();
        // One controller acts as drop listener, float view manager and touch listener, so the
        // casts below require it to implement all of those interfaces.
        DeviceDragController controller = new DeviceDragController(this, listView, getDeviceAdapter());

        // Set the sortable controller to the listview and listen to the events
        listView.setDropListener((DragSortListView.DropListener) controller);
        listView.setFloatViewManager((DragSortListView.FloatViewManager) controller);
        listView.setOnTouchListener(controller);

        // Show guide
        if (isSinglePane() && getSupportFragmentManager().findFragmentById(R.id.secondary_frame) == null) {
            DeviceNavigator.showCategory(getActivity(), getString(R.string.sensoreditlist_guide_description));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Singlepane
        getListView().setOnItemClickListener(new DeviceItemClickListener(this));
        if (isSinglePane()) {
            getListView().setOnItemLongClickListener(null);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Find View, row, and device settings
        View v = getRowView(buttonView);

        Device device = null;
        if (v != null) {
            ListRow row = (ListRow) v.getTag(R.id.TAG_Object);
            if (row instanceof DeviceProvider) {
                device = ((DeviceProvider) row).getDevice();
            }
        }

        // A checkbox with no row view, or on a row that is not a DeviceProvider, changes nothing
        // and saves nothing.
        if (device != null) {
            device.setFavorite(isChecked);
            saveChanges();
        }
    }
}
