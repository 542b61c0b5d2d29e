// Stand-in for HoloEverywhere's PreferenceManager: the framework's default SharedPreferences file, and the reader of preference XML screens.
package com.WazaBe.HoloEverywhere.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceManager {
    /** The framework keeps its listeners weakly: the bridges live here until unregistered. */
    private static final Map<SharedPreferences.OnSharedPreferenceChangeListener, android.content.SharedPreferences.OnSharedPreferenceChangeListener> BRIDGES =
            new HashMap<SharedPreferences.OnSharedPreferenceChangeListener, android.content.SharedPreferences.OnSharedPreferenceChangeListener>();

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        final android.content.SharedPreferences store = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        return new SharedPreferences() {
            public Editor edit() {
                final android.content.SharedPreferences.Editor editor = store.edit();
                return new Editor() {
                    public Editor putString(String key, String value) { editor.putString(key, value); return this; }
                    public Editor putBoolean(String key, boolean value) { editor.putBoolean(key, value); return this; }
                    public boolean commit() { return editor.commit(); }
                };
            }

            public String getString(String key, String defValue) {
                return store.getString(key, defValue);
            }

            public boolean getBoolean(String key, boolean defValue) {
                return store.getBoolean(key, defValue);
            }

            public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
                final SharedPreferences self = this;
                android.content.SharedPreferences.OnSharedPreferenceChangeListener bridge = new android.content.SharedPreferences.OnSharedPreferenceChangeListener() {
                    public void onSharedPreferenceChanged(android.content.SharedPreferences sp, String key) {
                        if (BRIDGES.get(listener) == this) { // an unregistered listener hears no change still on its way
                            listener.onSharedPreferenceChanged(self, key);
                        }
                    }
                };
                BRIDGES.put(listener, bridge);
                store.registerOnSharedPreferenceChangeListener(bridge);
            }

            public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
                android.content.SharedPreferences.OnSharedPreferenceChangeListener bridge = BRIDGES.remove(listener);
                if (bridge != null) {
                    store.unregisterOnSharedPreferenceChangeListener(bridge);
                }
            }
        };
    }

    /**
     * Adds the preferences of an XML screen to root. A tag names its class: a plain name is one of this package
     * (PreferenceCategory, ListPreference, ...), a dotted name a project class; each needs a (Context, AttributeSet)
     * constructor. The root tag stands for root itself; tags nested in a preference that is no group are skipped.
     */
    static void inflate(Context context, int xml, PreferenceGroup root) {
        XmlResourceParser parser = context.getResources().getXml(xml);
        List<PreferenceGroup> parents = new ArrayList<PreferenceGroup>();
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG) {
                    parents.remove(parents.size() - 1);
                } else if (event == XmlPullParser.START_TAG) {
                    PreferenceGroup parent = parents.isEmpty() ? null : parents.get(parents.size() - 1);
                    if (parents.isEmpty()) {
                        parents.add(root);
                    } else if (parent == null) {
                        // Unlike the real inflater, which reads an intent tag inside a preference
                        // into that preference's Intent, this stub skips every tag nested in a
                        // preference that is not a group.
                        parents.add(null);
                    } else {
                        String name = parser.getName();
                        Preference preference = (Preference) Class.forName(name.indexOf('.') < 0 ? "com.WazaBe.HoloEverywhere.preference." + name : name,
                                true, context.getClassLoader()).getConstructor(Context.class, android.util.AttributeSet.class).newInstance(context, parser);
                        parent.addPreference(preference);
                        parents.add(preference instanceof PreferenceGroup ? (PreferenceGroup) preference : null);
                    }
                }
            }
        } catch (Exception e) {
            // The real inflater reports bad XML or unknown tags as an InflateException, but this
            // stub wraps every failure in an IllegalStateException.
            throw new IllegalStateException("Cannot read preferences " + context.getResources().getResourceName(xml), e);
        } finally {
            parser.close();
        }
    }
}
