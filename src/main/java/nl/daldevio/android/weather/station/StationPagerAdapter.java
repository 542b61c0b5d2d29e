package nl.daldevio.android.weather.station;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import nl.daldevio.weather.R;

/**
 * The two pages of the station details: the station's state first, its message second.
 */
final class StationPagerAdapter extends PagerAdapter {

	final WeatherStationDetailsFragment fragment;

	StationPagerAdapter(WeatherStationDetailsFragment fragment) {
		this.fragment = fragment;
	}

	// Number of pages
	@Override
	public final int getCount() {
		return 2;
	}

	// Creates the page for the given position
	@Override
	public final Object instantiateItem(View container, int position) {
		View view = fragment.getLayoutInflater().inflate(position == 0 ? R.layout.wsd_page_station : R.layout.wsd_page_message);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	// Removes the page view from the pager
	@Override
	public final void destroyItem(View container, Object view) {
		((ViewPager) container).removeView((View) view);
	}

	// Whether the page view belongs to the given object
	@Override
	public final boolean isViewFromObject(View view, Object o) {
		return view == o;
	}
}
