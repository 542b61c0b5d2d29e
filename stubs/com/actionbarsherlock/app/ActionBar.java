// Stand-in for ActionBarSherlock's ActionBar: hands on to the activity's framework action bar (calls are dropped when the window has none).
package com.actionbarsherlock.app;

import android.app.Activity;
import android.content.Context;

public class ActionBar {
	private final Activity activity;

	public ActionBar(final Activity activity) {
		this.activity = activity;
	}

	public Context getThemedContext() {
		final android.app.ActionBar bar = activity.getActionBar();
		return bar != null ? bar.getThemedContext() : activity;
	}

	public void setDisplayHomeAsUpEnabled(final boolean showHomeAsUp) {
		final android.app.ActionBar bar = activity.getActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
		}
	}

	public void setIcon(final int resId) {
		final android.app.ActionBar bar = activity.getActionBar();
		if (bar != null) {
			bar.setIcon(resId);
		}
	}
}
