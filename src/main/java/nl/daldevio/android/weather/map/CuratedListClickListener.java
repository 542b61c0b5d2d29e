/*
 * Applies the curated entry the user tapped to the shared map: it sets the activity title, then
 * builds a MapState and asks the map fragment to load all stations, the favorites or one station.
 */
package nl.daldevio.android.weather.map;

import android.content.DialogInterface;

final class CuratedListClickListener implements DialogInterface.OnClickListener {
	final SharedWeatherFragment fragment;

	CuratedListClickListener(SharedWeatherFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int item) {
		// The dialog index matches the position in the static list because the dialog labels come
		// from getNames on that same list.
		CuratedListItem selectedItem = CuratedListDialogFragment.getCuratedList().getList()
				.get(item);

		fragment.getActivity().setTitle(selectedItem.getName());

		// Negative ids are the CuratedListId markers; a value such as -3 matches neither branch,
		// so only the title changes.
		if (selectedItem.id < 0) {

			if (selectedItem.id == CuratedListId.ALL.getValue()) {

				// all stations, without sensor layer
				MapState mapState = new MapState(true);
				mapState.setLayer(MapLayer.None);
				mapState.setReady();
				fragment.mapFragment.setFilterState(mapState);
				fragment.mapFragment.loadAllStations();
				fragment.mapFragment.setSensorButtonsVisible(false);
			}
			if (selectedItem.id == CuratedListId.Favorites.getValue()) {
				MapState mapState = new MapState(false);
				mapState.setLayer(MapLayer.Temperature);
				mapState.setReady();
				fragment.mapFragment.setFilterState(mapState);
				fragment.mapFragment.loadFavorites();
				fragment.mapFragment.setSensorButtonsVisible(true);

			}

		} else {
			// show weatherstation
			MapState mapState = new MapState();
			mapState.enableClustering();
			mapState.setReady();
			mapState.setShowAll(false);
			fragment.mapFragment.setFilterState(mapState);
			mapState.setLayer(MapLayer.Temperature);

			fragment.mapFragment.loadStation(selectedItem.getId());
			fragment.mapFragment.setSensorButtonsVisible(true);

		}

	}
}
