// Stand-in for SlidingMenu's SlidingFragmentActivity (its HoloEverywhere/ActionBarSherlock variant; one obfuscated member left, a(), whose real name is not known): the window
// holds a SlidingMenu whose menu view is the frame R.id.menu_frame and whose content view takes what setContentView gives.
package com.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.WazaBe.HoloEverywhere.sherlock.SActivity;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SActivity {
	private SlidingMenu menu;

	/** Installs the sliding menu with its menu ("behind") view, the frame R.id.menu_frame. */
	public void a() {
		menu = new SlidingMenu(this);
		final FrameLayout frame = new FrameLayout(this);
		frame.setId(nl.daldevio.weather.R.id.menu_frame);
		menu.getMenu().addView(frame);
		super.setContentView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public SlidingMenu getSlidingMenu() {
		return menu;
	}

	public void toggle() {
		menu.showMenu(!menu.isMenuShowing());
	}

	public void showContent() {
		menu.showMenu(false);
	}

	public void showMenu() {
		menu.showMenu(true);
	}

	@Override
	public void setContentView(final int layoutResID) {
		if (menu == null) {
			super.setContentView(layoutResID);
		} else {
			menu.getContent().removeAllViews();
			getLayoutInflater().inflate(layoutResID, menu.getContent());
		}
	}

	@Override
	public void setContentView(final View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params) {
		if (menu == null) {
			super.setContentView(view, params);
		} else {
			menu.getContent().removeAllViews();
			menu.getContent().addView(view, params);
		}
	}
}
