/*
 * Handles taps in the device edit list. In single-pane mode, a device row opens its editor and
 * then becomes the adapter's selected row. Any other tap is forwarded to the list's long-click
 * listener.
 */
package nl.daldevio.android.device;

import android.view.View;
import android.widget.AdapterView;

import nl.daldevio.android.list.rows.ListRow;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceEditListFragment owner;

    DeviceItemClickListener(DeviceEditListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the fragment's device adapter at the tapped position.
        ListRow row = (ListRow) owner.getDeviceAdapter().getItem(position);
        if (row instanceof DeviceProvider && owner.isSinglePane()) {
            // Open in single pane
            DeviceReference ref = new DeviceReference(((DeviceProvider) row).getDevice());
            DeviceNavigator.openEditor(owner.getSActivity(), ref, owner.getArguments());
            // Once the editor is opened, the device's row is marked selected.
            owner.getDeviceAdapter().selectDevice(((DeviceProvider) row).getDevice());
        } else {
            // Non-device rows and multi-pane taps reuse the long-click handler, so this path
            // expects a long-click listener to be installed on the list.
            owner.getListView().getOnItemLongClickListener().onItemLongClick(parent, view, position, id);
        }
    }
}
