/*
 * Handles a tap in the curated-list dialog. It sets the activity title and the fragment's stored
 * list id, then loads the chosen list. Ids of zero or above are fetched as curated lists. Among
 * negative ids, only the Favorites id loads anything; any other negative id only changes the title
 * and stored id.
 */
package nl.daldevio.android.weather.favorite;

import android.content.DialogInterface;

import nl.daldevio.android.weather.map.CuratedListDialogFragment;
import nl.daldevio.android.weather.map.CuratedListId;
import nl.daldevio.android.weather.map.CuratedListItem;

final class CuratedListClickListener implements DialogInterface.OnClickListener {
	final FavoritesFragment fragment;
	
	CuratedListClickListener(FavoritesFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// which is the tapped row's index and is used directly as an index into the dialog's
		// shared static list.
		CuratedListItem curatedItem = CuratedListDialogFragment.getCuratedList().getList().get(which);
		fragment.getActivity().setTitle(curatedItem.getName());
		fragment.curatedListId = curatedItem.getId();
		
		if (curatedItem.getId() < 0)
		{
			if (curatedItem.getId() == CuratedListId.Favorites.value)
				fragment.loadFavorites();
		}
		else
			fragment.loadCuratedList(curatedItem.getId());
	}
}
