// Stand-in for HoloEverywhere's SListFragment: a HoloEverywhere ListFragment that gives its activity as an SActivity.
package com.WazaBe.HoloEverywhere.sherlock;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.app.ListFragment;

public class SListFragment extends ListFragment {
    @SuppressWarnings("unchecked")
    public <T extends Activity & SBase> T getSActivity() {
        return (T) getActivity();
    }

    public SActivity getSherlockActivity() {
        return (SActivity) getActivity();
    }
}
