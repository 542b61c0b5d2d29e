// Stand-in for HoloEverywhere's Fragment: the support Fragment with the library's Activity and LayoutInflater types, its onAttach/onCreateView overloads bridged.
package com.WazaBe.HoloEverywhere.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.WazaBe.HoloEverywhere.LayoutInflater;

public class Fragment extends android.support.v4.app.Fragment {
    public Activity getSupportActivity() {
        return (Activity) getActivity();
    }

    public FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getActivity());
    }

    public Object getSystemService(String name) {
        return android.content.Context.LAYOUT_INFLATER_SERVICE.equals(name) ? getLayoutInflater() : getActivity().getSystemService(name);
    }

    @Override
    public final void onAttach(android.app.Activity activity) {
        onAttach((Activity) activity);
    }

    public void onAttach(Activity activity) {
    }

    @Override
    public final View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater instanceof LayoutInflater ? (LayoutInflater) inflater : getLayoutInflater(), container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
