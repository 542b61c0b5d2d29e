/*
 * Shows either the saved favorite stations or a curated list from the API, tracked by
 * curatedListId. The id survives recreation through onSaveInstanceState, and onActivityCreated
 * uses it to pick what to load. Both loads run on background threads that later call showStations
 * on the main thread. The options menu builds a curated-list dialog whose clicks, through
 * CuratedListClickListener, change the id and reload the list. A long press opens a delete dialog
 * whose result comes back through onAction.
 */
package nl.daldevio.android.weather.favorite;

import android.os.Bundle;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.android.actionmode.MenuActionListener;
import nl.daldevio.android.weather.map.CuratedList;
import nl.daldevio.android.weather.map.CuratedListDialogFragment;
import nl.daldevio.android.weather.map.CuratedListId;
import nl.daldevio.android.weather.map.CuratedListItem;
import nl.daldevio.android.weather.station.StationRepository;
import nl.daldevio.android.weather.station.WeatherStation;
import nl.daldevio.weather.R;

public final class FavoritesFragment extends StationListFragment implements MenuActionListener {

	/**
	 * Set by FavoriteLongClickListener so that onAction can close the dialog after a delete.
	 */
	ActionMode actionMode = null;
	CuratedListDialogFragment curatedListDialog;
	/**
	 * Starts on the Favorites id, so a fresh fragment shows the saved favorites.
	 */
	int curatedListId = CuratedListId.Favorites.value;
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (savedInstanceState != null)
		{
			// The key must match the one written in onSaveInstanceState; the Favorites id is used
			// when the key is missing.
			curatedListId = savedInstanceState.getInt("nl.daldevio.android.defaulfavoritefragment.curatedlistitem", CuratedListId.Favorites.value);
		}
		
		if (curatedListId == CuratedListId.Favorites.value)
			loadFavorites();
		else
			loadCuratedList(curatedListId);
		
		getListView().setOnItemLongClickListener(new FavoriteLongClickListener(this));
		
		// The superclass call comes after the load, and it also loads stations again when the
		// arguments carry station ids.
		super.onActivityCreated(savedInstanceState);
	}
	
	final void loadCuratedList(int listId)
	{
		new CuratedListLoadThread(this, listId).start();
	}
	
	@Override
	public boolean onAction(MenuAction action, Object param) {
		WeatherStation station = (WeatherStation) param;
		
		// Only Delete is handled. The favorite is removed from storage and from the shared
		// repository, and the list is rebuilt from what remains.
		if(action == MenuAction.Delete) {
			int stationId = station.getId();
			FavoritesStore.removeFavorite(getActivity(), stationId);
			StationRepository.removeStation(station);
			this.showStations(StationRepository.getStations());
			
			if (actionMode != null)
				actionMode.finish();
			
			// After a delete, the first remaining station is opened, or nothing is opened if the
			// list is now empty.
			if (!StationRepository.getStations().isEmpty())
				openStationAt(0);
		}

		// Always returns false, whatever the action.
		return false;	
	}
	
	public void loadFavorites() {
		Favorites favorites = FavoritesStore.loadFavorites(getActivity());
		
		// When no favorites are stored, nothing is loaded and the list keeps its current content.
		if (favorites != null) {
			ArrayList<Integer> ids = favorites.getIds();
			// convert Integer to int
			int[] stationIds = new int[ids.size()];
			for (int i = 0; i < ids.size(); i++)
				stationIds[i] = ids.get(i);
	
			loadStations(stationIds);
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater mMenuInflater)
	{
		super.onCreateOptionsMenu(menu, mMenuInflater);
		mMenuInflater.inflate(R.menu.sharedweather_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch(item.getItemId()) 
		{
	        case R.id.menu_featured: 
	        	// Make a dialog
        		curatedListDialog = CuratedListDialogFragment.newInstance(getSupportActivity());
	        	// Build a list with favorites
        		CuratedList curatedList = new CuratedList();
        		// The dialog list starts with a Favorites entry, and loadCuratedList on the dialog
        		// presumably adds the fetched lists after it.
        		curatedList.addItem(new CuratedListItem(CuratedListId.Favorites.value, getString(R.string.favorites)));
        		// Set the list of the dialog
        		CuratedListDialogFragment.setCuratedList(curatedList);
        		// Load the curated list
	        	curatedListDialog.loadCuratedList();
	        	// Set the click listener
	        	curatedListDialog.setItemClickListener(new CuratedListClickListener(this));
	        break;
		}
		// Every item, including menu_featured, is also passed on to the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy()
	{
		// Dismisses the dialog that the menu opened, so it does not outlive this fragment.
		if (curatedListDialog != null)
		{
			curatedListDialog.dismiss();
		}
		
		super.onDestroy();
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	outState.putInt("nl.daldevio.android.defaulfavoritefragment.curatedlistitem", curatedListId);
        super.onSaveInstanceState(outState);
    }
}
