/*
 * Hosts the station list on single-pane screens. On creation, if the layout contains a secondary
 * frame, it does not show anything itself. Instead it packs its intent extras and the saved
 * fragment state into a result, removes any restored fragment, and finishes, so the caller can
 * show the content in its own layout. Otherwise, on a fresh start, it adds a StationListFragment
 * with the intent extras as arguments, restoring an initial state if one was passed in.
 * onSaveInstanceState stores the content fragment's state under the same key that onCreate reads.
 */
package nl.daldevio.android.weather.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.WazaBe.HoloEverywhere.sherlock.SActivity;
import com.actionbarsherlock.view.MenuItem;

import nl.daldevio.weather.R;

public class FavoritesActivity extends SActivity 
{
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_menu);

		// If the layout has a secondary frame, hand the state back and close
		if (findViewById(R.id.secondary_frame) != null) {
			Intent intent = new Intent();
			// This flag tells the caller that the activity closed because of the layout, not
			// because the user left.
			intent.putExtra("nl.daldevio.fragment.layout_change", true);
			intent.putExtras(getIntent().getExtras());
			
			// After recreation the state comes from the bundle written by onSaveInstanceState; on
			// a fresh start an explicit null is stored, so the key is still present.
			if (savedInstanceState != null)
				intent.putExtra("nl.daldevio.fragment.state", (Parcelable) savedInstanceState.getParcelable("nl.daldevio.fragment.state"));
			else
				intent.putExtra("nl.daldevio.fragment.state", (Parcelable) null);
			
			// Remove this fragment
			Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			if (f != null) {
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.remove(f);
				fragmentTransaction.commit();
			}
			
			// Return the arguments and state to the calling activity
	        setResult(RESULT_OK, intent);
	        finish();
		}
		// If we have an empty frame, add a fragment
		else if (savedInstanceState == null) {
			Fragment f = new StationListFragment();
			f.setArguments(getIntent().getExtras());
			if (getIntent().hasExtra("nl.daldevio.fragment.state"))
				f.setInitialSavedState((Fragment.SavedState) getIntent().getParcelableExtra("nl.daldevio.fragment.state"));
	
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
	        fragmentTransaction.replace(R.id.content_frame, f);
	        fragmentTransaction.commit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (f != null)
			outState.putParcelable("nl.daldevio.fragment.state", getSupportFragmentManager().saveFragmentInstanceState(f));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button finishes the activity instead of moving up to a parent screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
}
