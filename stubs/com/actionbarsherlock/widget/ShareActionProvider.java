// Stand-in for ActionBarSherlock's ShareActionProvider: the framework share provider with the ABS-typed listener.
package com.actionbarsherlock.widget;

import android.content.Context;
import android.content.Intent;

public class ShareActionProvider extends android.widget.ShareActionProvider {
	public ShareActionProvider(final Context context) {
		super(context);
	}

	public void setOnShareTargetSelectedListener(final OnShareTargetSelectedListener listener) {
		setOnShareTargetSelectedListener(listener == null ? null : new android.widget.ShareActionProvider.OnShareTargetSelectedListener() {
			public boolean onShareTargetSelected(final android.widget.ShareActionProvider source, final Intent intent) {
				return listener.onShareTargetSelected(ShareActionProvider.this, intent);
			}
		});
	}

	public interface OnShareTargetSelectedListener {
		boolean onShareTargetSelected(ShareActionProvider source, Intent intent);
	}
}
