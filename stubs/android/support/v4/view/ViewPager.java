// Stand-in for the support library's ViewPager (obfuscated member names): keeps the current page and its neighbours as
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

	/** setAdapter */
	public void a(final aa adapter) {
		setAdapter(adapter);
	}

	/** getAdapter() */
	public PagerAdapter a() {
		return adapter;
	}

	/** setCurrentItem(int) */
	public void a(final int item) {
		final int count = adapter == null ? 0 : adapter.a();
		final int to = Math.max(0, Math.min(item, count - 1));
		final boolean changed = to != current;
		current = to;
		populate();
		if (changed && listener != null) {
			listener.a(to);
		}
	}

	/** getCurrentItem() */
	public int b() {
		return current;
	}

	/** Called with 1 to show the second page: setCurrentItem(int). */
	public void b(final int item) {
		a(item);
	}

	/** A set-up call right before setAdapter that lost its argument: nothing to set here. */
	public void c() {
	}

	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		this.listener = listener;
	}

	void dataSetChanged() {
		if (adapter.b() == -2) {
			destroyAll();
		}
		a(current);
	}

	private void destroyAll() {
		for (final Object object : items.values()) {
			adapter.a(this, object);
		}
		items.clear();
	}

	private void populate() {
		final int count = adapter == null ? 0 : adapter.a();
		for (final Integer position : items.keySet().toArray(new Integer[0])) {
			if (position >= count || Math.abs(position - current) > 1) {
				adapter.a(this, items.remove(position));
			}
		}
		for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++) {
			if (!items.containsKey(position)) {
				items.put(position, adapter.a(this, position));
			}
		}
		final Object shown = items.get(current);
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			child.setVisibility(shown != null && adapter.b(child, shown) ? View.VISIBLE : View.GONE);
		}
	}

	public interface OnPageChangeListener {
		/** onPageSelected(int) */
		void a(int position);
	}

	public static class SimpleOnPageChangeListener implements OnPageChangeListener {
		public void a(final int position) {
		}
	}
}
