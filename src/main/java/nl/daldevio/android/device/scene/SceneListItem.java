/*
 * Shows a scene as a list row with a name, a selection background and a pair of on and off images.
 * The scene's active flag has three states: null grays both images, true highlights the on image,
 * and false highlights the off image. The same click listener is handed to the parent row and kept
 * locally so that bindHolder can attach it to both images.
 */
package nl.daldevio.android.device.scene;

import android.view.View;

import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.base.SwitchRow;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class SceneListItem extends SwitchRow implements DeviceProvider {
	private SceneDevice scene;
	private View.OnClickListener clickListener2;

	public SceneListItem(final SceneDevice scene, View.OnClickListener clickListener) {
		super.setClickListener(clickListener);
		this.clickListener2 = clickListener;
		this.scene = scene;
	}

	@Override public String getTitle() {
		return scene.getName();
	}

	@Override public Boolean isOn() {
		return scene.getActive();
	}
	
	@Override public int getItemType() {
		// A drawable id serves as the item type.
		return R.drawable.ic_list_scene;
	}

	@Override public Device getDevice() {
		return scene;
	}
	
	@Override
	public ListItemHolder bindHolder(ListItemHolder holder) {
		holder.text.setText(scene.getName());
		// The background follows the row's selection state on every bind.
		holder.rowView.setBackgroundResource(isSelected() ? R.drawable.list_selected_bg : R.drawable.transparent);
		
		if (scene.getActive() == null) {
			holder.switchOn.setImageResource(R.drawable.scene_on_gray);
			holder.switchOff.setImageResource(R.drawable.switch_off_gray);
			
		} else if (scene.getActive() == true){
			holder.switchOn.setImageResource(R.drawable.scene_on);
			holder.switchOff.setImageResource(R.drawable.switch_off_gray);
			
		} else {
			holder.switchOn.setImageResource(R.drawable.scene_on_gray);
			holder.switchOff.setImageResource(R.drawable.switch_off);
				
		}
		
		// With a null listener, the images keep whatever listeners the holder already had.
		if (clickListener2 != null){
		    holder.switchOn.setOnClickListener(clickListener2);
		    holder.switchOff.setOnClickListener(clickListener2);
		}
		
		return holder;
	}
}
