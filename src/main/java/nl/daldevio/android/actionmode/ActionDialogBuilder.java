/*
 * Collects what a contextual action bar should show and whom it reports to, using chained setters:
 * title, subtitle, an optional preference to highlight, a target object, the enabled actions and
 * the listeners. ActionDialogs reads these back through the getters to build its menu, handle
 * clicks and fill in the delete confirmation.
 */
package nl.daldevio.android.actionmode;

import com.WazaBe.HoloEverywhere.preference.Preference;

import java.util.ArrayList;
import java.util.List;

public final class ActionDialogBuilder {

	private Preference preference					= null;
	private String title							= "";
	private String subtitle							= null;
	private Object target							= null;
	private List<MenuAction> actions                = null;
	private MenuActionListener listener				= null;
	/**
	 * Package-visible, with no getter, so ActionDialogs reads the field directly.
	 */
	MenuDismissListener selectionListener			= null;
	private int titleRes							= 0;
	private int messageRes							= 0;

	/**
	 * Edit and Delete are enabled by default; callers turn them off with setAction(action, false).
	 */
	public ActionDialogBuilder() {
		actions = new ArrayList<MenuAction>();

		this.actions.add(MenuAction.Edit);
		this.actions.add(MenuAction.Delete);
	}

	public final ActionDialogBuilder setListener(MenuActionListener listener) {
		this.listener = listener;
		return this;
	}

	public final ActionDialogBuilder setSelectionListener(MenuDismissListener listener) {
		this.selectionListener = listener;
		return this;
	}

	public final ActionDialogBuilder setTitleAndMessage(int title, int message) {
		this.titleRes = title;
		this.messageRes = message;
		return this;
	}

	/**
	 * Enabling an action that is already present, or disabling one that is absent, changes
	 * nothing, so the list never holds duplicates.
	 */
	public final ActionDialogBuilder setAction(MenuAction action, boolean enabled) {
		if (enabled && !actions.contains(action)) {
			actions.add(action);
		} else if (!enabled && actions.contains(action)) {
			actions.remove(action);
		}
		return this;
	}

	public final ActionDialogBuilder setPreference(Preference preference) {
		this.preference = preference;
		return this;
	}

	public final ActionDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public final ActionDialogBuilder setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		return this;
	}

	public final ActionDialogBuilder setTarget(Object target) {
		this.target = target;
		return this;
	}

	public final Preference getPreference() {
		return this.preference;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getSubtitle() {
		// With no subtitle set, this falls back to the preference's title, so a preference must be
		// set in that case.
		return (this.subtitle == null) ? this.preference.getTitle().toString() : this.subtitle;
	}

	public final boolean hasAction(MenuAction action) {
		return this.actions.contains(action);
	}

	public final MenuActionListener getListener() {
		return this.listener;
	}

	public final int getTitleRes() {
		return this.titleRes;
	}

	public final int getMessageRes() {
		return this.messageRes;
	}

	public final Object getTarget() {
		return this.target;
	}
}
