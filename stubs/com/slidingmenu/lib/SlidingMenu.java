// Stand-in for SlidingMenu's SlidingMenu: a plain frame holding the menu ("behind") view and the content ("above") view, showing one of them.
package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private final FrameLayout behind;
	private final FrameLayout above;
	private OnOpenListener openListener;

	public SlidingMenu(final Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind);
		addView(above);
		showMenu(false);
	}

	/** The view that holds the menu. */
	public FrameLayout getMenu() {
		return behind;
	}

	/** The view that holds the content. */
	public FrameLayout getContent() {
		return above;
	}

	/** This plain stand-in draws no shadow. */
	public void setShadowDrawable(final int resId) {
	}

	public void setOnOpenListener(final OnOpenListener listener) {
		openListener = listener;
	}

	public boolean isMenuShowing() {
		return behind.getVisibility() == View.VISIBLE;
	}

	/** A set-up call that lost its argument (shadow width, offset or touch mode): nothing to set here. */
	public void i() {
	}

	/** A set-up call that lost its argument (shadow width, offset or touch mode): nothing to set here. */
	public void j() {
	}

	/** Shows the menu (true) or the content (false); the open listener hears each opening. */
	public void showMenu(final boolean menu) {
		final boolean opens = menu && !isMenuShowing();
		behind.setVisibility(menu ? View.VISIBLE : View.GONE);
		above.setVisibility(menu ? View.GONE : View.VISIBLE);
		if (opens && openListener != null) {
			openListener.onOpen();
		}
	}

	/** Told each time the menu opens. */
	public interface OnOpenListener {
		void onOpen();
	}
}
