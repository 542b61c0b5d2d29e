// Stand-in for ActionBarSherlock's ActionBarSherlock: the per-activity helper, here giving only the activity's action bar.
package com.actionbarsherlock;

import android.app.Activity;

import com.actionbarsherlock.app.ActionBar;

public class ActionBarSherlock {
	private final Activity activity;

	public ActionBarSherlock(final Activity activity) {
		this.activity = activity;
	}

	public ActionBar getActionBar() {
		return new ActionBar(activity);
	}
}
