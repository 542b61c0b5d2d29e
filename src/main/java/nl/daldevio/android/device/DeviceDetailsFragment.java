package nl.daldevio.android.device;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.sherlock.SBase;
import com.WazaBe.HoloEverywhere.sherlock.SListFragment;
import com.WazaBe.HoloEverywhere.widget.ListView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.list.ItemAdapter;
import nl.daldevio.android.list.rows.GraphRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * The device details fragment.
 */
public abstract class DeviceDetailsFragment extends SListFragment implements DeviceProvider
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
	{
		Log.d("DeviceDetails", "Creating view..");
		
		return inflater.inflate(R.layout.details);
	}
	
	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		// Base state is saved first, and the graph position key is added to the same bundle.
		super.onSaveInstanceState(outState);

		// Save current graph position (if available).
		final Fragment fragGraph = getSupportFragmentManager().findFragmentById(R.id.graph_frame);
		
		// Only an AbstractGraphFragment in graph_frame has a pager; its page is saved here and
		// copied back into the arguments in onActivityCreated.
		if (fragGraph != null && fragGraph instanceof AbstractGraphFragment)
		{
			Log.d("DeviceDetails", "Found a graph fragment.");
			
			AbstractGraphFragment graphFrag = (AbstractGraphFragment) fragGraph;
			
			if (graphFrag.getPager() != null)
			{
				Log.d("DeviceDetails", "Storing graph position: " + graphFrag.getPager().getCurrentItem());
				
				// Store graph position identifier.
				outState.putInt("nl.daldevio.graph.position", graphFrag.getPager().getCurrentItem());
			}
		}
	}

	@Override
	public void onActivityCreated(final Bundle state)
	{
		super.onActivityCreated(state);

		// Without a device the fragment navigates back and sets up nothing else: no receiver, no
		// adapter, no title.
		if (getDevice() == null)
		{
			// No device, leave.
			DetailsNavigator.navigateBack((com.WazaBe.HoloEverywhere.app.Fragment) this);
		}
		else
		{
			DetailsNavigator.styleListFragment(this);
			
			// The status receiver, which keeps the status up to date, is registered in onStart.
			
			// onStart registers statusReceiver only once this is set; its onReceive calls
			// refreshList and reads listAdapter.
			listAdapter = createListAdapter();
			setListAdapter(listAdapter);
			
			// Set icon and title for this device.
			((SBase) getSActivity()).getSherlock().getActionBar().setIcon(DeviceNavigator.getListIconResource(getDevice()));
			getActivity().setTitle(getDevice().getName());

			// See if there is a graph frame and if we need to add a graph fragment to it.
			final boolean hasGraphFrame = state != null && getActivity().findViewById(R.id.graph_frame) == null ? false : true;

			if (hasGraphFrame && getActivity() != null && getActivity().findViewById(R.id.graph_frame) != null)
			{
				// A restored graph position is copied into this fragment's arguments because the
				// new graph fragment is given those same arguments.
				if (state != null && state.containsKey("nl.daldevio.graph.position"))
				{
					getArguments().putInt("nl.daldevio.graph.position", state.getInt("nl.daldevio.graph.position"));
				}
				
				final AbstractGraphFragment fragGraph = createGraphFragment();
				
				// createGraphFragment may return null when the subclass has no graph; nothing is
				// added then.
				if (fragGraph != null)
				{
					// Override the default arguments with the arguments from the current fragment.
					fragGraph.setArguments(getArguments());
					
					final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
					
					trans.disallowAddToBackStack();
					trans.replace(R.id.graph_frame, fragGraph);
					trans.commit();
				}
			}
		}
	}

    /**
     * @return Should we reload on next status update? Defaults to true.
     */
    protected boolean shouldReloadOnStatus()
    {
        // Subclasses return false to ignore status broadcasts.
        return true;
    }

	protected void refreshList()
	{
		listAdapter.setItems(getListItems());
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// Registered on every start, after onActivityCreated; listAdapter is only set when a device
		// was found.
		if (listAdapter != null)
		{
			getActivity().registerReceiver(statusReceiver, new IntentFilter("nl.daldevio.android.STATUS_UPDATED"));
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, as when onActivityCreated found no device; that exception is swallowed here.
		try
		{
			getActivity().unregisterReceiver(statusReceiver);
		}
		catch (Exception exc)
		{
			// Ignore.
		}
	}
	
	/**
	 * Returns the current device.
	 * 
	 * @return The device.
	 */
	@Override
	public final Device getDevice()
	{
		// Resolved on every call from the arguments and the current application device list, so it
		// returns null once the device leaves that list.
		return DeviceReferenceHelper.getDeviceFromBundle(getArguments(), DaldeVioApplication.getInstance().getDevices());
	}
	
	/**
	 * Creates a list adapter for this list view. This implementation returns an instance of a {@link nl.daldevio.android.device.DeviceDetailsAdapter}.
	 * 
	 * @return The list adapter.
	 */
	protected ItemAdapter createListAdapter()
	{
		return new DeviceDetailsAdapter(this, getActivity(), getListItems());
	}

	/**
	 * @return The list adapter.
	 */
	public final ItemAdapter getListAdapter2()
	{
		return listAdapter;
	}

	/**
	 * Returns the list of {@link ListRow}s for the list view. Subclasses should override this method.
	 *
	 * @return The list of items.
	 */
	protected abstract List<ListRow> getListItems();

	/**
	 * Creates and returns a graph to display at the top of the screen.
	 *
	 * @return The graph fragment, or <code>null</code> if there is none.
	 */
	protected abstract AbstractGraphFragment createGraphFragment();

    /**
     * Returns a formatted number.
     *
     * @param integer The number.
     * @return The string representation.
     */
    protected static String formatInteger(final Integer integer)
    {
        // Always German separators, whatever the device locale: 1234567 becomes "1.234.567".
        return NumberFormat.getInstance(Locale.GERMAN).format(integer);
    }

    /**
     * Returns a decimal representation for the specified number using the correct format.
     *
     * @param decimal The number.
     * @return The string representation.
     */
	protected static String formatDecimal(final Double decimal)
    {
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        // At least one fraction digit, with the NumberFormat default of at most three: 3.0 becomes
        // "3,0", 2.25 becomes "2,25" and 1.23456 becomes "1,235".
        nf.setMinimumFractionDigits(1);

        return nf.format(decimal);
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id)
    {
        final ListRow aItem = (ListRow) getListAdapter().getItem(position);

        // If graph row and no graph frame available then navigate to graph.
        if (aItem instanceof GraphRow && !hasGraphFrame())
        {
            // Only when this layout has no graph_frame. The graph then opens in
            // DeviceGraphActivity with the same device reference under the key
            // DeviceReferenceHelper reads.
            final Intent intent = new Intent(getActivity(), DeviceGraphActivity.class);

            intent.putExtra("nl.daldevio.device", getArguments().<Parcelable>getParcelable("nl.daldevio.device"));
            startActivity(intent);
        }

        // The base click handling runs for every row, graph rows included.
        super.onListItemClick(l, v, position, id);
    }

    /**
	 * @return Returns whether or not there is a graph frame.
	 */
	protected final boolean hasGraphFrame()
	{
		return getActivity() != null && getActivity().findViewById(R.id.graph_frame) != null;
	}
	
	/**
	 * Package-private so DeviceStatusReceiver can call notifyDataSetChanged on it.
	 */
	ItemAdapter listAdapter;

	/**
	 * The receiver which detects status updates.
	 */
	private DeviceStatusReceiver statusReceiver = new DeviceStatusReceiver(this);
}
