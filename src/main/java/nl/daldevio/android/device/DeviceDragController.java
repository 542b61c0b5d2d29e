package nl.daldevio.android.device;

import android.graphics.Point;
import android.view.View;
import android.widget.AbsListView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.storage.devices.DeviceType;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * Keeps a dragged device row within its own category and writes the new order back through the
 * fragment.
 */
final class DeviceDragController extends DragSortController implements DragSortListView.DropListener {
	/** The fragment. */
	final DeviceEditListFragment fragment;
	/** The min item position. */
	private int minPosition;
	/** The max item position. */
	private int maxPosition;
	/** The adapter to get the drag shadow views from. */
	private BaseDeviceAdapter adapter;
	/** The drag sort list view. */
	private DragSortListView listView;
	/** The height of the item being displayed. */
	private int itemHeight = -1;


	public DeviceDragController(DeviceEditListFragment fragment, DragSortListView dslv, BaseDeviceAdapter adapter) {
		super(dslv);
		this.fragment = fragment;
		setRemoveEnabled(false);
		listView = dslv;
		this.adapter = adapter;
	}


	@Override
	public final View onCreateFloatView(int position) {
		// Returns null for rows whose handle is hidden. Device rows must be DraggableDeviceRow, and title
		// rows throw ClassCastException.
		final ListRow row = fragment.getDeviceAdapter().getItems().get(position);
		if(row instanceof DeviceProvider) {
			final DraggableDeviceRow device = (DraggableDeviceRow) row;

			if(device.isDragHandleHidden())
				return null;

			final DeviceType category = getCategory(row);
			// Example: a title at index 3 and devices at 4 to 6 give maxPosition 3 and minPosition
			// 7. The floating view is clamped between these two rows.
			minPosition = findLastRowIndex(category) + 1;
			maxPosition = findFirstRowIndex(category);
			final View view = adapter.getView(position, null, listView);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			view.setBackgroundResource(R.drawable.list_selected_bg);
			// 10000 is the highest drawable level.
			view.getBackground().setLevel(10000);
			return view;
		} else
			throw new ClassCastException("Can't cast " + row.getClass() + " to DeviceRow.");
	}


	@Override
	public final void onDragFloatView(View view, Point point, Point touch) {
		final int first = listView.getFirstVisiblePosition();
		final int divHeight = listView.getDividerHeight();

		// Get the item's full height
		if(itemHeight == -1)
			itemHeight = view.getHeight();

		// Get the items between which we can float
		View asLow = listView.getChildAt(minPosition - first);
		View asHi  = listView.getChildAt(maxPosition - first);
		// getChildAt returns null for a row that is off screen, and that bound is then not
		// applied.
		if(asLow != null) {
			// Example: row top 400, divider 1, view height 60 give low 339. point.y is capped at
			// 339, which keeps the view above that row.
			int low = asLow.getTop() - divHeight - view.getHeight();
			if(point.y > low)
				point.y = low;
		}

		if(asHi != null) {
			// Example: row bottom 120 and divider 1 give 121 as the lowest allowed y.
			int hi = asHi.getBottom() + divHeight;
			if(point.y < hi)
				point.y = hi;
		}
	}


	@Override
	public final void onDestroyFloatView(View view) {
	}


	@Override
	public final void drop(int from, int to) {
		// Get the list of items
		final List<ListRow> items = fragment.getDeviceAdapter().getItems();

		// Move the item
		ListRow item = items.get(from);
		// to is an index into the list after removal: [A,B,C,D] with from 1 and to 3 gives
		// [A,C,D,B].
		items.remove(from);
		items.add(to, item);

		// Now update the device of the adapter
		final List<Device> devices = new ArrayList<Device>();
		// Title rows are skipped. setDevices rebuilds the titles and drag handles from this order.
		for(ListRow row : items) {
			if(row instanceof DeviceProvider) {
				devices.add(((DeviceProvider) row).getDevice());
			}
		}

		adapter.setDevices(devices);
		adapter.notifyDataSetChanged();

		// Now save the changes into the app
		fragment.saveChanges();
	}


	/**
	 * Finds the DeviceType of the item.
	 *
	 * @param row
	 *            the row
	 * @return the type associated with the device
	 */
	private static DeviceType getCategory(ListRow row) {
		DeviceType category = null;
		if(row instanceof DeviceProvider) {
			category = DeviceType.fromKind(((DeviceProvider) row).getDevice().getType());
		} else if(row instanceof DeviceReferenceItem) {
			category = ((DeviceReferenceItem) row).getDevice();
		}

		return category;
	}


	/**
	 * Finds the first row belonging to the specified category
	 *
	 * @param category
	 *            the category
	 * @return the first row index
	 */
	private int findFirstRowIndex(DeviceType category) {
		List<ListRow> rows = fragment.getDeviceAdapter().getItems();
		for(int n = 0; n < rows.size(); n ++) {
			// Unlike findLastRowIndex, title rows count here, so the result is the title's index
			// when a title exists.
			if(rows.get(n) instanceof DeviceProvider || rows.get(n) instanceof DeviceReferenceItem) {
				if(getCategory(rows.get(n)) == category)
					return n;
			}
		}

		// Throws if no row of the category exists.
		throw new RuntimeException("Unable to determine lower boundary for " + category);
	}


	/**
	 * Finds the last device row belonging to the specified category.
	 *
	 * @param category
	 *            the category
	 * @return the last device row index
	 */
	private int findLastRowIndex(DeviceType category) {
		List<ListRow> rows = fragment.getDeviceAdapter().getItems();
		for(int n = rows.size() - 1; n >= 0; n --) {
			if(rows.get(n) instanceof DeviceProvider) {
				if(getCategory(rows.get(n)) == category)
					return n;
			}
		}

		// Throws if no device row of the category exists.
		throw new RuntimeException("Unable to determine upper boundary for " + category);
	}


}
