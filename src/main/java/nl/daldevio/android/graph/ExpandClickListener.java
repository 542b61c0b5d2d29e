/*
 * Forwards every click on the view it is attached to into the owner's openFullscreenGraph.
 */
package nl.daldevio.android.graph;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener
{

	final GraphPagerFragment owner;

	ExpandClickListener(GraphPagerFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0)
	{
		owner.openFullscreenGraph();
	}
}
