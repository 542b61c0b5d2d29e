package nl.daldevio.android.device;

import android.view.View;
import android.widget.AdapterView;

import com.WazaBe.HoloEverywhere.widget.ListView;

/**
 * A list item long click listener which invokes the long click (<code>onLongClick</code>) handler on the <code>OnLongClickListener</code> implementation
 * of a list item.
 */
final class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	DeviceItemLongClickListener(final DeviceEditFragment aOwner)
	{
		owner = aOwner;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		// The parent must be the HoloEverywhere ListView; any other AdapterView throws
		// ClassCastException.
		final ListView listView = (ListView) parent;
		// The handler lives on the adapter item rather than on the row view, and it receives the
		// row view as its argument.
		final Object item = listView.getAdapter().getItem(position);

		// Null items and items that are not OnLongClickListener return false, so the press stays
		// unconsumed; otherwise the item's own result decides.
		return item != null && item instanceof View.OnLongClickListener ? ((View.OnLongClickListener) item).onLongClick(view) : false;
	}
	
	/**
	 * The parent.
	 */
	final DeviceEditFragment owner;
}
