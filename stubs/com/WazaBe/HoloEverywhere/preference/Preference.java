// Stand-in for HoloEverywhere's Preference: a title/summary row read from its XML tag's android: attributes, its value kept in the default SharedPreferences.
package com.WazaBe.HoloEverywhere.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class Preference {
    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    /** The android: attributes the preferences read from their tags, sorted as obtainStyledAttributes needs. */
    static final int[] ATTRS = { android.R.attr.key, android.R.attr.title, android.R.attr.summary,
            android.R.attr.defaultValue, android.R.attr.enabled, android.R.attr.persistent, android.R.attr.icon,
            android.R.attr.layout, android.R.attr.entries, android.R.attr.entryValues, android.R.attr.dialogTitle,
            android.R.attr.dialogMessage, android.R.attr.dialogLayout, android.R.attr.positiveButtonText,
            android.R.attr.negativeButtonText };
    static {
        Arrays.sort(ATTRS);
    }

    static int at(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    private final Context context;
    private String key;
    private CharSequence title, summary;
    private Object defaultValue;
    private boolean enabled, persistent;
    private int icon, layout, background, order = Integer.MAX_VALUE;
    private OnPreferenceChangeListener changeListener;
    private OnPreferenceClickListener clickListener;
    PreferenceGroup parent;

    public Preference(Context context) {
        this(context, null);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the real Preference, this stub reads no android:dependency, android:order or
     * android:widgetLayout attribute, so dependencies have no effect, order comes only from a
     * group's insertion count, and rows have no widget area.
     */
    public Preference(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
        key = a.getString(at(android.R.attr.key));
        title = a.getText(at(android.R.attr.title));
        summary = a.getText(at(android.R.attr.summary));
        enabled = a.getBoolean(at(android.R.attr.enabled), true);
        persistent = a.getBoolean(at(android.R.attr.persistent), true);
        icon = a.getResourceId(at(android.R.attr.icon), 0);
        layout = a.getResourceId(at(android.R.attr.layout), 0);
        TypedValue value = a.peekValue(at(android.R.attr.defaultValue));
        if (value != null) {
            defaultValue = value.type == TypedValue.TYPE_INT_BOOLEAN ? (Object) (value.data != 0) : a.getString(at(android.R.attr.defaultValue));
        }
        a.recycle();
    }

    public Context getContext() { return context; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public CharSequence getTitle() { return title; }
    public void setTitle(CharSequence title) { this.title = title; notifyChanged(); }
    public void setTitle(int title) { setTitle(context.getText(title)); }
    public CharSequence getSummary() { return summary; }
    public void setSummary(CharSequence summary) { this.summary = summary; notifyChanged(); }
    public void setSummary(int summary) { setSummary(context.getText(summary)); }
    public boolean isEnabled() { return enabled && (parent == null || parent.isEnabled()); }
    public void setEnabled(boolean enabled) { this.enabled = enabled; notifyChanged(); }
    public void setIcon(int icon) { this.icon = icon; notifyChanged(); }
    public void setLayoutResource(int layout) { this.layout = layout; }
    public void setBackgroundResource(int background) { this.background = background; notifyChanged(); }
    public int getOrder() { return order; }
    void setOrder(int order) { this.order = order; }
    public void setPersistent(boolean persistent) { this.persistent = persistent; }
    public void setDefaultValue(Object defaultValue) { this.defaultValue = defaultValue; }
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener l) { changeListener = l; }
    public void setOnPreferenceClickListener(OnPreferenceClickListener l) { clickListener = l; }

    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The framework SharedPreferences this preference's value lives in. */
    android.content.SharedPreferences store() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected boolean shouldPersist() {
        return persistent && key != null;
    }

    protected boolean callChangeListener(Object newValue) {
        return changeListener == null || changeListener.onPreferenceChange(this, newValue);
    }

    /** Called when added to a group: restores the stored value, or else applies the default value. */
    void onAttached() {
        if (shouldPersist() && store().contains(key)) {
            onSetInitialValue(true, null);
        } else if (defaultValue != null) {
            onSetInitialValue(false, defaultValue);
        }
    }

    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
    }

    /**
     * After a click listener that does not return true, the real Preference goes on to start its
     * Intent, but this stub ignores the listener's result and has no Intent.
     */
    void performClick() {
        if (!isEnabled()) {
            return;
        }
        onClick();
        if (clickListener != null) {
            clickListener.onPreferenceClick(this);
        }
    }

    protected void onClick() {
    }

    /** Refreshes the rows of the screen showing this preference. */
    protected void notifyChanged() {
        Preference root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        if (root instanceof PreferenceScreen) {
            ((PreferenceScreen) root).adapter.notifyDataSetChanged();
        }
    }

    /** The row: the layout resource if one is set, else an icon, a title and a summary. */
    View getView(ViewGroup parent) {
        View view;
        if (layout != 0) {
            view = android.view.LayoutInflater.from(context).inflate(layout, parent, false);
        } else {
            LinearLayout row = new LinearLayout(context);
            ImageView image = new ImageView(context);
            image.setId(android.R.id.icon);
            row.addView(image);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setId(android.R.id.title);
            TextView summaryView = new TextView(context);
            summaryView.setId(android.R.id.summary);
            texts.addView(titleView);
            texts.addView(summaryView);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            view = row;
        }
        onBindView(view);
        return view;
    }

    protected void onBindView(View view) {
        // Unlike the real class, which hides the title view when the title is empty, this stub
        // leaves that view visible with empty text.
        View titleView = view.findViewById(android.R.id.title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        View summaryView = view.findViewById(android.R.id.summary);
        if (summaryView instanceof TextView) {
            CharSequence text = getSummary();
            ((TextView) summaryView).setText(text);
            summaryView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
        View iconView = view.findViewById(android.R.id.icon);
        if (iconView instanceof ImageView) {
            ((ImageView) iconView).setImageResource(icon);
            iconView.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
        }
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        enable(view, isEnabled());
    }

    private static void enable(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                enable(((ViewGroup) view).getChildAt(i), enabled);
            }
        }
    }

    protected boolean persistString(String value) {
        if (shouldPersist()) {
            store().edit().putString(key, value).commit();
        }
        return shouldPersist();
    }

    protected String getPersistedString(String defaultReturnValue) {
        return shouldPersist() ? store().getString(key, defaultReturnValue) : defaultReturnValue;
    }

    protected boolean persistBoolean(boolean value) {
        if (shouldPersist()) {
            store().edit().putBoolean(key, value).commit();
        }
        return shouldPersist();
    }

    protected boolean getPersistedBoolean(boolean defaultReturnValue) {
        return shouldPersist() ? store().getBoolean(key, defaultReturnValue) : defaultReturnValue;
    }
}
