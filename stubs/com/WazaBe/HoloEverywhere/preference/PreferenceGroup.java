// Stand-in for HoloEverywhere's PreferenceGroup: a preference holding others, in the order they were added.
package com.WazaBe.HoloEverywhere.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceGroup extends Preference {
    final List<Preference> children = new ArrayList<Preference>();
    private int nextOrder;

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the real group, which returns early for a preference it already holds and keeps its
     * children sorted by order, this stub appends on every call, duplicates included.
     */
    public boolean addPreference(Preference preference) {
        if (preference.getOrder() == Integer.MAX_VALUE) {
            preference.setOrder(nextOrder++);
        }
        children.add(preference);
        preference.parent = this;
        preference.onAttached();
        notifyChanged();
        return true;
    }

    public boolean removePreference(Preference preference) {
        boolean removed = children.remove(preference);
        if (removed) {
            preference.parent = null;
        }
        notifyChanged();
        return removed;
    }

    public void removeAll() {
        children.clear();
        notifyChanged();
    }

    public int getPreferenceCount() {
        return children.size();
    }

    public Preference getPreference(int index) {
        return children.get(index);
    }

    public Preference findPreference(CharSequence key) {
        for (Preference child : children) {
            if (key.equals(child.getKey())) {
                return child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
