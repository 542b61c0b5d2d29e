// Stand-in for ActionBarSherlock's MenuInflater: inflates menu resources into an ABS menu through the framework inflater.
package com.actionbarsherlock.view;

import android.content.Context;

public class MenuInflater {
	private final android.view.MenuInflater inflater;

	public MenuInflater(final Context context) {
		inflater = new android.view.MenuInflater(context);
	}

	public void inflate(final int menuRes, final Menu menu) {
		inflater.inflate(menuRes, ((Menu.Wrapper) menu).menu);
	}
}
