/*
 * Builds a category header row with a collapse arrow and a star icon on top of the plain title
 * row. createHolder looks up the two extra image views, and bindHolder fills them on each bind
 * from the collapsed flag and click listener, both set only by the constructor.
 */
package nl.daldevio.android.device;

import android.graphics.LightingColorFilter;
import android.view.View;
import android.widget.ImageView;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.TitleRow;
import nl.daldevio.android.storage.devices.DeviceType;
import nl.daldevio.weather.R;

public final class CategoryTitleItem extends TitleRow {
	private View.OnClickListener clickListener;
	/**
	 * Collapsed shows the collapse arrow with the star-off icon; expanded shows the expand arrow
	 * with the favorited star.
	 */
	private boolean collapsed;
	private DeviceType device;
	
	public CategoryTitleItem(final DeviceType device, final String title, final boolean collapsed, final View.OnClickListener clickListener) {
		super(title);
		this.clickListener = clickListener;
		this.device = device;
		this.collapsed = collapsed;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.row_title_category;
	}
	
	public final DeviceType getDevice() {
        return this.device;
    }
	
	@Override
	public final ListItemHolder createHolder(final View view) {
		// The layout from getLayoutId must contain the collapse and star views, since findViewById
		// returns null otherwise and bindHolder would throw on them.
		final ListItemHolder holder = super.createHolder(view);
		holder.collapseView = (ImageView)view.findViewById(R.id.collapse);
		holder.favoriteView = (ImageView)view.findViewById(R.id.star);
		return holder;
	}

	/**
	 * Without a listener, the collapse and star icons and the click handlers are cleared.
	 */
	@Override
	public final ListItemHolder bindHolder(final ListItemHolder holder) {
		final ListItemHolder result = super.bindHolder(holder);
		if(this.clickListener != null) {
			result.collapseView.setImageResource(this.collapsed ? R.drawable.ic_menu_collapse : R.drawable.ic_menu_expand);
			// The all-black multiply removes each pixel's color so the add color replaces it,
			// giving the icon one flat tint while keeping its alpha.
			result.collapseView.setColorFilter(new LightingColorFilter(0xff000000, 0xff5d5d5d));
			result.favoriteView.setImageResource(this.collapsed ? R.drawable.ic_star_off : R.drawable.ic_menu_favorited);
			result.favoriteView.setColorFilter(new LightingColorFilter(0xff000000, 0xff5d5d5d));
			// Only the arrow and the title text get the listener; the star view is given none.
			result.collapseView.setOnClickListener(this.clickListener);
			result.text.setOnClickListener(this.clickListener);
		} else {
			result.collapseView.setImageDrawable(null);
			result.favoriteView.setImageDrawable(null);
			result.collapseView.setOnClickListener(null);
			result.text.setOnClickListener(null);
		}
		return result;
	}
}
