package nl.daldevio.android.weather.station;

import android.support.v4.view.ViewPager;
import android.support.v4.view.aa;
import android.view.View;

import nl.daldevio.weather.R;

/**
 * The two pages of the station details: the station's state first, its message second.
 */
final class StationPagerAdapter extends aa {

	final WeatherStationDetailsFragment fragment;

	StationPagerAdapter(WeatherStationDetailsFragment fragment) {
		this.fragment = fragment;
	}

	// Number of pages
	@Override
	public final int a() {
		return 2;
	}

	// Creates the page for the given position
	@Override
	public final Object a(View container, int position) {
		View view = fragment.getLayoutInflater().inflate(position == 0 ? R.layout.wsd_page_station : R.layout.wsd_page_message);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	// Removes the page view from the pager
	@Override
	public final void a(View container, Object view) {
		((ViewPager) container).removeView((View) view);
	}

	// Whether the page view belongs to the given object
	@Override
	public final boolean b(View view, Object o) {
		return view == o;
	}
}
