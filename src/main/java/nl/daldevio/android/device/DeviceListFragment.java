/*
 * Shows the device kinds from DeviceListAdapter2 and, when one is tapped, opens the matching
 * handler fragment. The kind is passed on as serialized deviceType and sensorType arguments,
 * merged with this fragment's own arguments. deliver restores an earlier screen from a saved
 * bundle: either an add handler keyed by those two types, or an editor for a referenced device. In
 * both cases it reapplies the saved fragment state. Both paths call adapter.select, so deliver
 * depends on onActivityCreated having already created the adapter.
 */
package nl.daldevio.android.device;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.Fragment.SavedState;
import android.util.Log;
import android.view.View;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.sherlock.SListFragment;
import com.WazaBe.HoloEverywhere.widget.ListView;

import nl.daldevio.android.placeholder.BundleCallback;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorType;

public final class DeviceListFragment extends SListFragment implements BundleCallback {
    private DeviceListAdapter2 adapter;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DetailsNavigator.styleListFragment(this);
        // The adapter is created here, so clicks and deliver need the activity to be created
        // first.
        adapter = new DeviceListAdapter2(getActivity());
        setListAdapter(adapter);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        DeviceType deviceType = adapter.getDeviceType(position);
        SensorType sensorType = adapter.getSensorType(position);
        // Marks the tapped row as selected before navigating.
        adapter.select(deviceType, sensorType);

        Activity activity = getSActivity();
        Bundle args = getArguments();
        // A null handler means this kind has nothing to open, and the tap only changes the
        // selection.
        Fragment fragment = DeviceNavigator.createDeviceHandler(deviceType, sensorType);
        if (fragment != null) {
            Bundle bundle = new Bundle();
            // This fragment's arguments are copied first, so the two type keys written below
            // replace any same-named keys.
            if (args != null) {
                bundle.putAll(args);
            }
            bundle.putSerializable("nl.daldevio.device.deviceType", deviceType);
            bundle.putSerializable("nl.daldevio.device.sensorType", sensorType);
            fragment.setArguments(bundle);

            DeviceNavigator.showFragment(activity, fragment, DeviceAddActivity.class);
        }
    }

    @Override
    public final void deliver(Bundle value) {
        Log.d("SensorAddList", "Restore Fragment: " + value);
        // The first restore path requires both type keys and recreates the add handler.
        if (value != null && value.containsKey("nl.daldevio.device.deviceType") && value.containsKey("nl.daldevio.device.sensorType")) {
            DeviceType deviceType = (DeviceType) value.getSerializable("nl.daldevio.device.deviceType");
            SensorType sensorType = (SensorType) value.getSerializable("nl.daldevio.device.sensorType");
            adapter.select(deviceType, sensorType);

            Fragment fragment = DeviceNavigator.createDeviceHandler(deviceType, sensorType);
            // The saved bundle becomes the new arguments and this fragment's arguments are merged
            // over it; the saved fragment state is read from "nl.daldevio.fragment.state".
            fragment.setArguments(value);
            fragment.getArguments().putAll(getArguments());
            fragment.setInitialSavedState((SavedState) value.getParcelable("nl.daldevio.fragment.state"));

            DeviceNavigator.showFragment(getSActivity(), fragment, DeviceAddActivity.class);
        } else if (value != null && value.containsKey("nl.daldevio.device") && value.containsKey("nl.daldevio.device.operation")) {
            DeviceReference reference = (DeviceReference) value.getParcelable("nl.daldevio.device");
            DeviceOperation operation = (DeviceOperation) value.getSerializable("nl.daldevio.device.operation");

            SensorType sensor = null;
            // Only sensors need a SensorType, read from the resolved device, so that select can
            // match the row on both types.
            if (reference.getType() == DeviceType.Sensor) {
                sensor = ((SensorDevice) DeviceReferenceHelper.getDevice(reference)).getSensorType();
            }
            adapter.select(reference.getType(), sensor);

            Fragment fragment;
            // Only Edit is handled; any other operation throws a RuntimeException.
            switch (operation) {
            case Edit:
                fragment = DeviceNavigator.createEditor(reference);
                fragment.setArguments(value);
                fragment.getArguments().putAll(getArguments());
                fragment.setInitialSavedState((SavedState) value.getParcelable("nl.daldevio.fragment.state"));
                DeviceNavigator.showFragment(getSActivity(), fragment, DeviceEditActivity.class);
                break;
            default:
                throw new RuntimeException("Unsupported DeviceOperation: " + operation);
            }
        }
    }

}
