/*
 * Popup activity that hosts a new CodePreferenceFragment, which sets the result and finishes this
 * activity.
 */
package nl.daldevio.android.code;

import com.WazaBe.HoloEverywhere.app.Fragment;

import nl.daldevio.android.popup.AbstractPopupFragmentActivity;

public class CodeSelectionActivity extends AbstractPopupFragmentActivity {
   
   @Override
   public final Fragment createFragment() {
      final Fragment fragment = new CodePreferenceFragment();
      return fragment;
   }
   
}
