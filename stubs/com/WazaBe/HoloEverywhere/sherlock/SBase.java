// Stand-in for HoloEverywhere's SBase: what an ActionBarSherlock-enabled activity offers.
package com.WazaBe.HoloEverywhere.sherlock;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.view.ActionMode;

public interface SBase {
    ActionBarSherlock getSherlock();

    ActionMode startActionMode(ActionMode.Callback callback);
}
