package nl.daldevio.android.weather.station;

import android.view.View;
import android.widget.CheckBox;

import nl.daldevio.android.weather.favorite.FavoritesStore;

/**
 * Adds the shown station to the favourites when its star is checked, and removes it when unchecked.
 */
final class FavoriteClickListener implements View.OnClickListener {
	final WeatherStationDetailsFragment fragment;

	FavoriteClickListener(WeatherStationDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.station == null) {
			return;
		}
		if (((CheckBox) view).isChecked()) {
			FavoritesStore.addFavorite(fragment.getActivity(), fragment.station.getId());
		} else {
			FavoritesStore.removeFavorite(fragment.getActivity(), fragment.station.getId());
		}
	}
}
