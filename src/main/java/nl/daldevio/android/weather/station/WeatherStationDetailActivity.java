/*
 * Shows the weather station details on their own screen, and hands control back to the caller when
 * the layout has a second pane. If the inflated layout contains secondary_frame, it copies its
 * extras and the saved state of the details fragment into a result Intent, removes any current
 * fragment and finishes. Otherwise, on first creation only, it adds a
 * WeatherStationDetailsFragment built from the intent extras, restoring a state passed in under
 * the same key. onSaveInstanceState stores the fragment state that both paths read.
 */
package nl.daldevio.android.weather.station;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.WazaBe.HoloEverywhere.sherlock.SActivity;
import com.actionbarsherlock.view.MenuItem;

import nl.daldevio.weather.R;

public class WeatherStationDetailActivity extends SActivity {
    public static String logTag = "WeatherStationDetailActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_menu);
		setTitle(R.string.weatherstation_details_title);

		// When secondary_frame is present, this activity does not show the details itself.
		if (findViewById(R.id.secondary_frame) != null) {
			Log.d(logTag, "secondary frame != null");
			Intent intent = new Intent();
            intent.putExtra("nl.daldevio.fragment.layout_change", true);
			intent.putExtras(getIntent().getExtras());

            if(savedInstanceState != null) {
                intent.putExtra("nl.daldevio.fragment.state", (Parcelable) savedInstanceState.getParcelable("nl.daldevio.fragment.state"));
            } else {
                // An explicit null still creates the key, so a receiver that tests hasExtra sees
                // the key and gets null.
                intent.putExtra("nl.daldevio.fragment.state", (Parcelable)null);
            }

            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if(currentFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(currentFragment);
                transaction.commit();
            }

			setResult(RESULT_OK, intent);
			finish();
		} else {
			// After a restart, the fragment manager restores the fragment already in
			// content_frame, so a new one is added only the first time.
			if (savedInstanceState == null) {
				Fragment weatherStationDetailsFragment = new WeatherStationDetailsFragment();
                weatherStationDetailsFragment.setArguments(getIntent().getExtras());

                // A state passed in through the intent restores the details fragment's earlier
                // state.
                if(getIntent().hasExtra("nl.daldevio.fragment.state")) {
                    weatherStationDetailsFragment.setInitialSavedState((Fragment.SavedState) getIntent().getParcelableExtra("nl.daldevio.fragment.state"));
                }

	        	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	            transaction.replace(R.id.content_frame, weatherStationDetailsFragment);
	            transaction.commit();
			}
		}
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Fragment detailsFragment = this.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        if(detailsFragment != null) {
            // saveFragmentInstanceState captures the details fragment's state so that onCreate can
            // forward it, either in the result Intent or through savedInstanceState.
            outState.putParcelable("nl.daldevio.fragment.state", getSupportFragmentManager().saveFragmentInstanceState(detailsFragment));
        } else {
            outState.putParcelable("nl.daldevio.fragment.state", null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                finish();
                handled = true;
                break;
        }
        // Only the Up button is handled here; every other item goes to the superclass.
        return handled ? handled : super.onOptionsItemSelected(item);
    }
}
