// Stand-in for HoloEverywhere's Activity: the support FragmentActivity whose getLayoutInflater gives the library's inflater.
package com.WazaBe.HoloEverywhere.app;

import android.support.v4.app.FragmentActivity;

import com.WazaBe.HoloEverywhere.LayoutInflater;

public class Activity extends FragmentActivity {
    @Override
    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this);
    }
}
