/*
 * Shows a loading state in place of the list while the main activity's initialization task runs,
 * and writes each progress state into the activity title. It registers itself as the task's
 * listener from attach until detach.
 */
package nl.daldevio.android.application;

import android.os.Bundle;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.app.ListFragment;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.initialization.InitializationState;
import nl.daldevio.android.initialization.ProgressListener;

public class TitleFragment extends ListFragment implements ProgressListener {

	private MainActivity mainActivity;


	public TitleFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// ListFragment then shows its progress indicator instead of the list.
		setListShownNoAnimation(false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The check is on the exact class, so subclasses of MainActivity are also rejected with
		// ClassCastException.
		if (activity.getClass() == MainActivity.class) {
			this.mainActivity = (MainActivity) activity;
			if(this.mainActivity.getInitTask()!=null){
				this.mainActivity.getInitTask().setProgressListener(this);
			}
		} else {
			throw new ClassCastException();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if(this.mainActivity.getInitTask() != null){
			this.mainActivity.getInitTask().setProgressListener(null);
		}
	}

	@Override
	public void onProgress(InitializationState state) {
		if (getActivity() != null) {
			getActivity().setTitle(state.toString());
		}
	}
}
