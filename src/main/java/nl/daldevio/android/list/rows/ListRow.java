/*
 * Contract for list rows: a subclass names its layout, builds a holder of view references from the
 * inflated view, and fills that holder from its data.
 */
package nl.daldevio.android.list.rows;

import android.view.View;

import nl.daldevio.android.list.ListItemHolder;

public abstract class ListRow {
	/**
	 * Kept here so subclasses can pick a highlighted background when binding.
	 */
	private boolean selected = false;
	
	public int getItemType() { 
		return 0;
	}
	
	public boolean isSelectable() {
		return true;
	}

	public abstract int getLayoutId();
	public abstract ListItemHolder createHolder(View v);
	public abstract ListItemHolder bindHolder(ListItemHolder h);
	
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public final boolean isSelected() {
		return selected;
	}
	
}
