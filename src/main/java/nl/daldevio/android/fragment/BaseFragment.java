package nl.daldevio.android.fragment;

import com.WazaBe.HoloEverywhere.sherlock.SFragment;

/**
 * An empty fragment to use as a base
 * 
 */
public final class BaseFragment extends SFragment {
}
