// Stand-in for HoloEverywhere's SFragment: a HoloEverywhere Fragment that gives its activity as an SActivity.
package com.WazaBe.HoloEverywhere.sherlock;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.app.Fragment;

public class SFragment extends Fragment {
    @SuppressWarnings("unchecked")
    public <T extends Activity & SBase> T getSActivity() {
        return (T) getActivity();
    }

    public SActivity getSherlockActivity() {
        return (SActivity) getActivity();
    }
}
