// Stand-in for the support library's ViewPager (one obfuscated member left, c(), whose real name is not known): keeps
// children made by the adapter, shows the current one, and tells its listener when the page changes. No swiping.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class ViewPager extends FrameLayout {
	private PagerAdapter adapter;
	private int current;
	private final Map<Integer, Object> items = new HashMap<Integer, Object>();
	private OnPageChangeListener listener;

	public ViewPager(final Context context) {
		super(context);
	}

	public ViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(final PagerAdapter adapter) {
		if (this.adapter != null) {
			destroyAll();
			this.adapter.pager = null;
		}
		this.adapter = adapter;
		current = 0;
		if (adapter != null) {
			adapter.pager = this;
			populate();
		}
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public void setCurrentItem(final int item) {
		final int count = adapter == null ? 0 : adapter.getCount();
		final int to = Math.max(0, Math.min(item, count - 1));
		final boolean changed = to != current;
		current = to;
		populate();
		if (changed && listener != null) {
			listener.onPageSelected(to);
		}
	}

	public int getCurrentItem() {
		return current;
	}

	/** A set-up call right before setAdapter that lost its argument: nothing to set here. */
	public void c() {
	}

	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		this.listener = listener;
	}

	void dataSetChanged() {
		// The stub asks getItemPosition once for all pages, unlike the library, which asks about
		// each page and keeps or remakes them one by one.
		if (adapter.getItemPosition() == -2) {
			destroyAll();
		}
		setCurrentItem(current);
	}

	private void destroyAll() {
		for (final Object object : items.values()) {
			adapter.destroyItem(this, object);
		}
		items.clear();
	}

	private void populate() {
		final int count = adapter == null ? 0 : adapter.getCount();
		for (final Integer position : items.keySet().toArray(new Integer[0])) {
			if (position >= count || Math.abs(position - current) > 1) {
				adapter.destroyItem(this, items.remove(position));
			}
		}
		for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++) {
			if (!items.containsKey(position)) {
				items.put(position, adapter.instantiateItem(this, position));
			}
		}
		final Object shown = items.get(current);
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			child.setVisibility(shown != null && adapter.isViewFromObject(child, shown) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The stub's listener has only onPageSelected; the library's also has onPageScrolled and
	 * onPageScrollStateChanged.
	 */
	public interface OnPageChangeListener {
		void onPageSelected(int position);
	}

	public static class SimpleOnPageChangeListener implements OnPageChangeListener {
		public void onPageSelected(final int position) {
		}
	}
}
