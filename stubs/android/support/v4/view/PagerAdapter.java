// Stand-in for the support library's PagerAdapter (obfuscated member names): the pages a ViewPager shows.
package android.support.v4.view;

import android.view.View;

public abstract class PagerAdapter {
	ViewPager pager;

	/** getCount() */
	public abstract int a();

	/** instantiateItem(container, position): adds the page to the container and returns its key object. */
	public Object a(final View container, final int position) {
		throw new UnsupportedOperationException("instantiateItem");
	}

	/** destroyItem(container, object) */
	public void a(final View container, final Object object) {
		throw new UnsupportedOperationException("destroyItem");
	}

	/** isViewFromObject(view, object) */
	public abstract boolean b(View view, Object object);

	/** getItemPosition: -1 keeps the pages on a data change, -2 (none) makes them again. */
	public int b() {
		return -1;
	}

	/** notifyDataSetChanged() */
	public void c() {
		if (pager != null) {
			pager.dataSetChanged();
		}
	}
}
