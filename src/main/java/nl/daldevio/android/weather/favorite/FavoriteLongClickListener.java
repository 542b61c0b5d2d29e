/*
 * Opens a delete dialog for a favorite station on a long press. The pressed row's position is
 * looked up in StationRepository.
 */
package nl.daldevio.android.weather.favorite;

import android.view.View;
import android.widget.AdapterView;

import nl.daldevio.android.actionmode.ActionDialogBuilder;
import nl.daldevio.android.actionmode.ActionDialogs;
import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.android.weather.station.SelectedStation;
import nl.daldevio.android.weather.station.StationRepository;
import nl.daldevio.android.weather.station.WeatherStation;
import nl.daldevio.weather.R;

final class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final FavoritesFragment fragment;
	
	FavoriteLongClickListener(FavoritesFragment f) {
		fragment = f;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		WeatherStation station = StationRepository.getStation(position);
		
		// The dialog opens only when some station is selected and the pressed station is not that
		// one. In every other case nothing happens.
		if(SelectedStation.getStationId() != null && SelectedStation.getStationId().intValue() != station.getId()) {
			ActionDialogBuilder builder = new ActionDialogBuilder();
			builder.setAction(MenuAction.Delete, true);
			builder.setAction(MenuAction.Edit, false);
			builder.setTitle(station.getName());
			builder.setSubtitle(fragment.getSActivity().getString(R.string.edit_favorite));
			builder.setTitleAndMessage(R.string.fav_del_favorite, R.string.fav_del_favorite_text);
			// The station is given to the dialog as its target, and the fragment's onAction casts
			// it back to WeatherStation.
			builder.setTarget(station);
			// The fragment receives the Delete action through onAction.
			builder.setListener(fragment);
			
			// Stored so onAction can close the action mode after deleting.
			fragment.actionMode = ActionDialogs.start(fragment, builder);
		}
		// Returning true consumes the long press even when no dialog was opened.
		return true;
	}
}
