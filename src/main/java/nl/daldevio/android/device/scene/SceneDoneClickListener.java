/*
 * Finishes the scene switch screen with RESULT_OK, returning the untouched copy and the edited
 * working switch as intent extras.
 */
package nl.daldevio.android.device.scene;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SceneDoneClickListener implements View.OnClickListener {
	final SceneSwitchPreferenceFragment fragment;
	
	SceneDoneClickListener(SceneSwitchPreferenceFragment parent) {
		this.fragment = parent;
	}
	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		// This copy is null when adding a device, because the fragment only sets it when editing.
		result.putExtra("nl.daldevio.scene.EditSceneSwitch", this.fragment.editedSceneSwitch);
		result.putExtra("nl.daldevio.scene.SceneSwitch", this.fragment.sceneSwitch);
		fragment.getActivity().setResult(Activity.RESULT_OK, result);
		fragment.getActivity().finish();
	}
}
