// Stand-in for ActionBarSherlock's ShareActionProvider: the share intent offered through a button and the system chooser, with the ABS-typed listener.
package com.actionbarsherlock.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class ShareActionProvider extends android.widget.ShareActionProvider {
	public ShareActionProvider(final Context context) {
		super(context);
		this.context = context;
	}

	private final Context context;
	private Intent shareIntent;
	private OnShareTargetSelectedListener listener;

	/** Keeps the intent to share; the framework's chooser model needs a package monitor that Robolectric lacks. */
	@Override
	public void setShareIntent(final Intent intent) {
		shareIntent = intent;
	}

	public void setOnShareTargetSelectedListener(final OnShareTargetSelectedListener listener) {
		this.listener = listener;
	}

	/** The action: a button with the item's title that offers the share intent in the system chooser. */
	@Override
	public View onCreateActionView(final MenuItem item) {
		final Button button = new Button(context);
		button.setText(item.getTitle());
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				context.startActivity(Intent.createChooser(shareIntent, item.getTitle()));
			}
		});
		return button;
	}

	/** A target picked from the share list: the listener hears of it first; unless it answers that it handled the choice, the target is started. */
	public void chooseTarget(final ComponentName target) {
		final Intent intent = new Intent(shareIntent).setComponent(target);
		if (listener != null && listener.onShareTargetSelected(this, intent)) return;
		context.startActivity(intent);
	}

	public interface OnShareTargetSelectedListener {
		boolean onShareTargetSelected(ShareActionProvider source, Intent intent);
	}
}
