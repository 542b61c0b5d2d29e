package nl.daldevio.android.device;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.base.FavoriteRow;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * Represents a device row that supports drag and drop.
 */
final class DraggableDeviceRow extends FavoriteRow implements DeviceProvider {
	private Device device;
	private boolean hideDragHandle;
	final DeviceEditListFragment fragment;


	/**
	 * Constructs a new device row.
	 *
	 * @param fragment
	 *            the fragment
	 * @param device
	 *            the device this row refers to
	 * @param listener
	 *            listener for checkbox events
	 * @param hideDragHandle
	 *            <code>true</code> to hide the drag handle (and the item is not draggable), <code>false</code>
	 *            otherwise (the item will be draggable)
	 */
	public DraggableDeviceRow(DeviceEditListFragment fragment, Device device, CompoundButton.OnCheckedChangeListener listener, boolean hideDragHandle) {
		super();
		this.fragment = fragment;
		this.device = device;
		this.hideDragHandle = hideDragHandle;
		// The listener receives favorite checkbox changes; isChecked() reflects
		// device.isFavorite().
		setCheckedListener(listener);
	}


	@Override
	public final Device getDevice() {
		return this.device;
	}


	@Override
	public final String getTitle() {
		return device.getName();
	}


	@Override
	public final int getItemType() {
		return DeviceNavigator.getListIconResource(device);
	}


	@Override
	public final boolean isChecked() {
		return device.isFavorite();
	}


	/**
	 * Gets whether the drag handle is hidden for this item.
	 *
	 * @return <code>true</code> if the handle is hidden, <code>false</code> otherwise
	 */
	public final boolean isDragHandleHidden() {
		return hideDragHandle;
	}


	@Override
	public final ListItemHolder createHolder(View view) {
		final ListItemHolder holder = super.createHolder(view);

		// bindHolder dereferences this view, so the row layout must contain R.id.drag_id.
		holder.dragHandle = (ImageView) view.findViewById(R.id.drag_id);

		return holder;
	}


	@Override
	public final ListItemHolder bindHolder(ListItemHolder holder) {
		holder = super.bindHolder(holder);

		// INVISIBLE rather than GONE keeps the handle's space, so rows line up whether or not they
		// can be dragged.
		holder.dragHandle.setVisibility((hideDragHandle ? View.INVISIBLE : View.VISIBLE));
		// Camera and sensor devices cannot have their favorite state changed from this row.
		holder.favoriteStar.setEnabled(!(device instanceof CameraDevice) &&
				!(device instanceof SensorDevice));

		return holder;
	}
}
