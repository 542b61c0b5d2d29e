/*
 * Fragment that shows one text string in the placeholder layout. newInstance puts the text in the
 * arguments under "text", and onActivityCreated copies it into the dummy_text view.
 */
package nl.daldevio.android.placeholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.app.Fragment;

import nl.daldevio.weather.R;

public final class PlaceholderFragment extends Fragment {
	
	/**
	 * Use this factory rather than the bare constructor: onActivityCreated reads the arguments and
	 * would fail if none were set.
	 */
	public static PlaceholderFragment newInstance(String text) {
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		PlaceholderFragment fragment = new PlaceholderFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the layout's root are not applied.
		return inflater.inflate(R.layout.placeholder, null);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TextView)getView().findViewById(R.id.dummy_text)).setText(getArguments().getString("text"));
	}

}
