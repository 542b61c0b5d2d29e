// Stand-in for the maps library's support map fragment: a support fragment with an empty map view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(inflater.getContext());
		map = new GoogleMap(view);
		return view;
	}

	/** Null until the map view exists. */
	public final GoogleMap getMap() {
		return map;
	}
}
