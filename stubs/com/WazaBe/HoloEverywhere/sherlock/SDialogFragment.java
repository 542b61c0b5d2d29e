// Stand-in for HoloEverywhere's SDialogFragment: the support DialogFragment under the library's name.
package com.WazaBe.HoloEverywhere.sherlock;

public class SDialogFragment extends android.support.v4.app.DialogFragment {
}
