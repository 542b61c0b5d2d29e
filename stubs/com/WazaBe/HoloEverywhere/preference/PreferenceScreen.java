// Stand-in for HoloEverywhere's PreferenceScreen: gives its rows (categories opened out) to the fragment's ListView and a row click to that row's preference.
package com.WazaBe.HoloEverywhere.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreferenceScreen extends PreferenceGroup implements AdapterView.OnItemClickListener {
    final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() { return rows().size(); }
        public Object getItem(int position) { return rows().get(position); }
        public long getItemId(int position) { return position; }
        // convertView is ignored here, so every row builds a fresh view; the library's preference
        // adapter passes it on to the preference for reuse.
        public View getView(int position, View convertView, ViewGroup parent) { return rows().get(position).getView(parent); }
        @Override public boolean areAllItemsEnabled() { return false; }
        @Override public boolean isEnabled(int position) {
            Preference row = rows().get(position);
            return row.isEnabled() && !(row instanceof PreferenceCategory);
        }
    };

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    List<Preference> rows() {
        List<Preference> rows = new ArrayList<Preference>();
        addRows(this, rows);
        return rows;
    }

    private static void addRows(PreferenceGroup group, List<Preference> rows) {
        for (Preference child : group.children) {
            rows.add(child);
            if (child instanceof PreferenceCategory) {
                addRows((PreferenceCategory) child, rows);
            }
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        rows().get(position).performClick();
    }
}
