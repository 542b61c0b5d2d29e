// Stand-in for the support library's PagerAdapter: the pages a ViewPager shows.
package android.support.v4.view;

import android.view.View;

public abstract class PagerAdapter {
	ViewPager pager;

	public abstract int getCount();

	/** Adds the page to the container and returns its key object. */
	public Object instantiateItem(final View container, final int position) {
		throw new UnsupportedOperationException("instantiateItem");
	}

	public void destroyItem(final View container, final Object object) {
		throw new UnsupportedOperationException("destroyItem");
	}

	public abstract boolean isViewFromObject(View view, Object object);

	/** -1 keeps the pages on a data change, -2 (none) makes them again. */
	public int getItemPosition() {
		return -1;
	}

	public void notifyDataSetChanged() {
		if (pager != null) {
			pager.dataSetChanged();
		}
	}
}
