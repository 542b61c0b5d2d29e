package nl.daldevio.android.device;

import android.content.Context;

import java.util.List;

import nl.daldevio.android.list.ItemAdapter;
import nl.daldevio.android.list.rows.ListRow;

/**
 * A simple list adapter to display device details.
 */
public final class DeviceDetailsAdapter extends ItemAdapter
{
	/**
	 * Constructor.
	 * 
	 * @param aOwner
	 *            The owning fragment.
	 * @param context
	 *            The current context.
	 * @param items
	 *            The items to add to this adapter.
	 */
	public DeviceDetailsAdapter(final DeviceDetailsFragment aOwner, final Context context, final List<ListRow> items)
	{
		super(context);

		owner = aOwner;
		
		// The initial items come from the owner's getListItems at construction; later updates
		// arrive through DeviceDetailsFragment.refreshList.
		setItems(items);
	}

	/**
	 * The owning fragment.
	 */
	final DeviceDetailsFragment owner;
}
