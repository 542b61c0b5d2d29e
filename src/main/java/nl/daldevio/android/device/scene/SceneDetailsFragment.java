/*
 * Shows one scene's members and lets the user operate them. onActivityCreated starts a
 * SceneFetchCommand and switches to the progress panel. onComplete turns the fetched states into
 * devices, and updateList shows the scene itself followed by matching non-scene devices from the
 * app's list. If the scene id matches a camera in the app's devices, a CameraStreamTask streams it
 * into the MjpegView. Touches on that view pass through SceneTouchListener and
 * SceneGestureListener to resize the video. Android calls onCreateView before onActivityCreated,
 * so the containers and camera view exist before these callbacks use them.
 */
package nl.daldevio.android.device.scene;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.app.Fragment;
import com.WazaBe.HoloEverywhere.widget.LinearLayout;
import com.WazaBe.HoloEverywhere.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.BaseDeviceAdapter;
import nl.daldevio.android.device.DetailsNavigator;
import nl.daldevio.android.device.DeviceDetailsFragment;
import nl.daldevio.android.device.DeviceListAdapter;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.device.sensor.SensorDeviceFactory;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.list.ItemAdapter;
import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.mjpeg.MjpegView;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.request.device.scene.SceneFetchCommand;
import nl.daldevio.api.request.device.scene.SceneToggleCommand;
import nl.daldevio.device.somfy.SomfyDirection;
import nl.daldevio.device.somfy.SomfyMoveDevice;
import nl.daldevio.api.request.device.switches.SwitchToggleDevice;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.device.DeviceState;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class SceneDetailsFragment extends DeviceDetailsFragment implements View.OnClickListener, ConfigCallback {

	private DaldeVioApplication app = DaldeVioApplication.getInstance();

	private ConfigTask loader;
	
	public ListView  listView;
	/**
	 * Replaced as a whole by updateList rather than edited in place; the adapter is handed the new
	 * list.
	 */
	private List<Device> items = new ArrayList<Device>();
	FrameLayout      listContainer;
	LinearLayout     progressContainer;
	MjpegView        cameraView;
	/**
	 * True while the list panel is visible. onCreateView sets it to true so the later
	 * animateListShown(false, false) really switches to the progress panel.
	 */
	boolean          listShown;

	
	private void animateListShown(boolean shown, boolean animate) {
        // Repeated calls with the current state do nothing, so no animation replays.
        if( listShown != shown ) {
            listShown = shown;
            if( shown ) {
                if( animate ) {
                    progressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                    listContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                }
                progressContainer.setVisibility( View.GONE );
                listContainer.setVisibility( View.VISIBLE );
            } else {
                if( animate ) {
                    progressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                    listContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                }
                progressContainer.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the list's place in the layout while progress
                // shows.
                listContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void setListShown(boolean shown) {
        animateListShown(shown, true);
    }
    @Override
    public final void setListShownNoAnimation(boolean shown) {
        animateListShown(shown, false);
    }

    @Override
	protected final ItemAdapter createListAdapter() {
    	try {
			// A DeviceListAdapter built on this fragment serves as the adapter's filter. An
			// ApiException leaves the fragment without an adapter, since null is returned.
			return new SceneAdapter(this, getActivity(), items, new DeviceListAdapter(this, null));
		} catch (ApiException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void refreshList() {
		updateList(items);
	}

	
	@Override
	protected final List<ListRow> getListItems() {
		return new ArrayList<ListRow>();
	}

	@Override
	protected final AbstractGraphFragment createGraphFragment() {
		return null;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		 super.onActivityCreated(savedInstanceState);
		 
		 // Without a device there is nothing to fetch, so the screen navigates back instead.
		 if( getDevice() == null ) {
			 DetailsNavigator.navigateBack((Fragment) this);
		 } else {
		     loader = new ConfigTask(this, new SceneFetchCommand(app.getConnection(), (SceneDevice) getDevice()));
			 loader.execute();
			 
			 SceneDevice scene = (SceneDevice) getDevice();
			 CameraDevice camera = null;
			 // A negative scene id skips the camera lookup entirely.
			 if( scene.getSceneId() >= 0 ) {
				 List<Device> deviceList = DaldeVioApplication.getInstance().getDevices();
				 if( deviceList != null ) {
					 // indexOf finds an entry equal to a CameraDevice holding only this id, so the
					 // match depends on how Device equality is defined; the cast below expects
					 // that entry to be a camera.
					 CameraDevice probe = new CameraDevice();
					 probe.setDeviceId(scene.getSceneId());
					 
					 int pos = deviceList.indexOf(probe);
					 if( pos >= 0 ) {
						 camera = (CameraDevice) deviceList.get(pos);
					 }
				 }
			 }
			 if( camera != null ) {
				 new CameraStreamTask(this).execute(camera);
			 }
			 // Shows progress at once without animating; onComplete switches back to the list.
			 animateListShown(false, false);
		 }
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		GestureDetector detector = new GestureDetector(getActivity(), new SceneGestureListener(this));

		View v = inflater.inflate(R.layout.details_with_camera, container, false);

		listView = (ListView) v.findViewById(android.R.id.list);
		listContainer = (FrameLayout) v.findViewById(R.id.listContainer);
        progressContainer = (LinearLayout) v.findViewById(R.id.progressContainer);
        listShown = true;

		LinearLayout cameraContainer = (LinearLayout) v.findViewById(R.id.video_holder);

		cameraView = new MjpegView(getActivity());
		// Kept hidden here; the stream task and CameraHelper decide when the video shows.
		cameraView.setVisibility(View.GONE);
		cameraView.setOnTouchListener(new SceneTouchListener(this, detector));
		cameraContainer.addView(cameraView);
		
		return v;
	}
	
	@Override
	public final void onComplete(DeviceRequest request, Result result) {
		if( request instanceof SceneFetchCommand ) {
			SceneFetchCommand command = (SceneFetchCommand) request;
			// Any result other than IOException is treated as a usable fetch, even if the command
			// returned other errors.
			if( result != Result.IOException ) {
				List<DeviceState> newItems = command.getScenes();
				List<Device> deviceItems = new ArrayList<Device>();
				for( DeviceState deviceItem : newItems ) {
					Device device = SensorDeviceFactory.createDevice(deviceItem);
					// contains drops repeated devices, so a state listed twice yields one entry.
					if( !deviceItems.contains(device) ) {
						deviceItems.add(device);
					}
				}
				updateList(deviceItems);
			} else {
				Toast.makeText(getActivity(), getString(R.string.failed_to_retrieve_list_of_switches_), Toast.LENGTH_SHORT).show();
				
				DetailsNavigator.navigateBack((Fragment) this);
			}
		}
        // Sent after every completed request, not only scene fetches, so other screens refresh
        // their status.
        app.sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));		
	}
	
	private void updateList(List<Device> newItems) {
		List<Device> groupItems = new ArrayList<Device>();
		groupItems.add(getDevice());
		// Show the scene itself followed by the known devices that belong to it
		for( Device device : app.getDeviceList().getDevices() ) {
			// Scene devices are skipped here; the scene itself is already first.
			if( device instanceof SceneDevice ) {
			} else {
				// Rows follow the order of the app's device list, not the fetched order, and
				// devices absent from that list never appear.
				if( newItems.indexOf(device) >= 0 ) {
					groupItems.add(device);
				}
			}
		}		
		items = groupItems;

		Log.d("SceneDetails", "Update list");
		// While hidden, only items is updated; refreshList applies it later.
		if( isVisible() ) {
			try {
				((BaseDeviceAdapter) getListAdapter2()).setDevices(items);
				getListAdapter2().notifyDataSetChanged();
				setListShown(true);
			} catch (ApiException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void onClick(View view) {
		View listView = view;
		// Walks up from the clicked child to the row view that carries the TAG_Object tag, where
		// the row and its holder are stored.
		while( listView != null ) {
			if( listView.getTag(R.id.TAG_Object) != null )
				break;

			listView = (View) listView.getParent();
		}

		ListRow itemBase = (ListRow) listView.getTag(R.id.TAG_Object);
		ListItemHolder holder = (ListItemHolder) listView.getTag(R.id.TAG_ViewHolder);
		if (itemBase instanceof DeviceProvider) {
			DeviceProvider item = (DeviceProvider) itemBase;
			Device device = item.getDevice();
			if (device != null) {
				if (device instanceof SwitchDevice) {
					// A click on the switchOn view means on; any other view of the row means off.
					DeviceNavigator.executeAction(this, new SwitchToggleDevice(app.getConnection(), (SwitchDevice) device, view == holder.switchOn), true);
				} else if (device instanceof SceneDevice) {
					DeviceNavigator.executeAction(this, new SceneToggleCommand(app.getConnection(), (SceneDevice) device, (view == holder.switchOn)), true);
				} else if (device instanceof SomfyDevice) {
					// button1 moves the blind down, button2 stops it, and any other view moves it
					// up.
					SomfyDirection direction = view == holder.button1 ? SomfyDirection.Down : view == holder.button2 ? SomfyDirection.Stop : SomfyDirection.Up;
					DeviceNavigator.executeAction(this, new SomfyMoveDevice(app.getConnection(), (SomfyDevice) device, direction), true);
				}
			}
		}
	}
}
