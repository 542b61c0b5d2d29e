/*
 * Shows a dialog of curated map views whose entries come partly from the device and partly from a
 * web service. loadCuratedList seeds the static list with an all-stations entry and, when
 * favorites exist, a favorites entry, then starts an HTTP fetch; onResult appends the parsed
 * entries and shows the dialog. The list and host activity are static, so every instance shares
 * them, and newInstance clears the list. DialogState blocks a second load until the dialog is
 * dismissed.
 */
package nl.daldevio.android.weather.map;

import android.content.DialogInterface;
import android.os.Bundle;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.app.Dialog;
import com.WazaBe.HoloEverywhere.sherlock.SDialogFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import nl.daldevio.android.application.AppSettings;
import nl.daldevio.android.weather.data.HttpFetcher;
import nl.daldevio.android.weather.data.ResultListener;
import nl.daldevio.android.weather.favorite.Favorites;
import nl.daldevio.android.weather.favorite.FavoritesStore;
import nl.daldevio.weather.R;

public final class CuratedListDialogFragment extends SDialogFragment implements ResultListener {

	private static CuratedList curatedList;
	private static Activity hostActivity;
	private DialogInterface.OnClickListener itemClickListener;
	private DialogState state = DialogState.None;

	public static CuratedListDialogFragment newInstance(Activity activity) {
		CuratedListDialogFragment frag = new CuratedListDialogFragment();
		CuratedListDialogFragment.curatedList = null;
		hostActivity = activity;
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Returns no dialog when newInstance has not recorded a host activity.
		if (hostActivity == null)
			return null;

		AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
		builder.setTitle(R.string.featured);

		// Without a listener the dialog has a title but no items.
		if (itemClickListener != null) {
			builder.setItems(curatedList.getNames(), itemClickListener);
		}

		return builder.create();

	}

	public void setItemClickListener(DialogInterface.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onPause() {
		// Dismissing on pause lets onDismiss reset the state, so a later load is not blocked.
		dismiss();
		super.onPause();
	}

	public static void setCuratedList(CuratedList curatedList) {
		CuratedListDialogFragment.curatedList = curatedList;
	}

	public void loadCuratedList() {
		if (state != DialogState.None) {
			// already alive..
			return;
		}
		// Local entries are added only when the list is null, which newInstance ensures, so they
		// come first and are not duplicated.
		if (curatedList == null) {
			curatedList = new CuratedList();
			curatedList.addItem(new CuratedListItem(CuratedListId.ALL.getValue(), hostActivity
					.getString(R.string.all_weatherstations)));
			// add favorites
			Favorites fav = FavoritesStore.loadFavorites(hostActivity);
			if (fav != null) {
				if (fav.getIds() != null && !fav.getIds().isEmpty()) {

					curatedList.addItem(new CuratedListItem(CuratedListId.Favorites.getValue(), hostActivity
							.getString(R.string.favorites)));

				}
			}

		}

		HttpFetcher.fetch(this, AppSettings.address("http://api.weather-service.example") + "/weather/curated_lists.php");
		state = DialogState.Requesting;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		state = DialogState.None;
		super.onDismiss(dialog);
	}

	@Override
	public void onResult(String response) {
		// Only fields marked with Expose are read from each entry.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		
		//create json parser
		JsonParser parser = new JsonParser();
		//parse json
		JsonElement root = parser.parse(response).getAsJsonObject().get("response");
		// Without a response member nothing is shown and the state returns to None, which allows a
		// retry.
		if (root != null) {
			for (JsonElement curatedItem : root.getAsJsonArray()) {
					
				CuratedListItem item = gson.fromJson(curatedItem, CuratedListItem.class);
				curatedList.addItem(item); // fill the list!
			}
			show(hostActivity.getSupportFragmentManager(), null);
			state = DialogState.DialogShown;

		} else {
			state = DialogState.None;
		}
		
	}
	
	public static CuratedList getCuratedList() {
		return curatedList;
	}

}
