package nl.daldevio.android.graph;

import android.support.v4.view.ViewPager;

/**
 * Refreshes the owner's title for the position passed to onPageSelected, after the superclass handling.
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
{

	final GraphPagerFragment owner;

	PageChangeListener(GraphPagerFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onPageSelected(int pos)
	{
		super.onPageSelected(pos);
		owner.updateTitle(pos);

	}
}
