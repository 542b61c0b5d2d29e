// Stand-in for HoloEverywhere's SActivity: a HoloEverywhere Activity with ActionBarSherlock's helper (bar, menus, action modes come from the support FragmentActivity stand-in).
package com.WazaBe.HoloEverywhere.sherlock;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.actionbarsherlock.ActionBarSherlock;

public class SActivity extends Activity implements SBase {
    public ActionBarSherlock getSherlock() {
        return new ActionBarSherlock(this);
    }
}
