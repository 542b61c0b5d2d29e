// Stand-in for HoloEverywhere's PreferenceFragment: shows its PreferenceScreen as rows of a HoloEverywhere ListView (android.R.id.list).
package com.WazaBe.HoloEverywhere.preference;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.app.Fragment;
import com.WazaBe.HoloEverywhere.widget.ListView;

public class PreferenceFragment extends Fragment {
    private PreferenceScreen screen;

    /**
     * The framework's PreferenceFragment returns null here until a screen is set, but this stub
     * creates an empty screen on the first call.
     */
    public PreferenceScreen getPreferenceScreen() {
        if (screen == null) {
            screen = new PreferenceScreen(getActivity(), null);
        }
        return screen;
    }

    public void addPreferencesFromResource(int preferencesResId) {
        PreferenceManager.inflate(getActivity(), preferencesResId, getPreferenceScreen());
    }

    public Preference findPreference(CharSequence key) {
        return getPreferenceScreen().findPreference(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        list.setAdapter(getPreferenceScreen().adapter);
        list.setOnItemClickListener(getPreferenceScreen());
        return list;
    }

    public ListView getListView() {
        return getView() == null ? null : (ListView) getView().findViewById(android.R.id.list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screen != null) {
            onActivityDestroy(screen);
        }
    }

    private static void onActivityDestroy(PreferenceGroup group) {
        for (Preference child : group.children) {
            if (child instanceof DialogPreference) {
                ((DialogPreference) child).onActivityDestroy();
            } else if (child instanceof PreferenceGroup) {
                onActivityDestroy((PreferenceGroup) child);
            }
        }
    }
}
