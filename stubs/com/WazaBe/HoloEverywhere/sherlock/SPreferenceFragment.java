// Stand-in for HoloEverywhere's SPreferenceFragment: a PreferenceFragment that gives its activity as an SActivity.
package com.WazaBe.HoloEverywhere.sherlock;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.preference.PreferenceFragment;

public class SPreferenceFragment extends PreferenceFragment {
    @SuppressWarnings("unchecked")
    public <T extends Activity & SBase> T getSActivity() {
        return (T) getActivity();
    }

    public SActivity getSherlockActivity() {
        return (SActivity) getActivity();
    }
}
