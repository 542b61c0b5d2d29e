/*
 * Tests camera screens against standIns.camera, whose received commands and parameters the tests
 * read, and against standIns.gateway. openCamera opens the first camera from the camera list and
 * keeps its MjpegView in video, which closeSurface uses after each test to end its render thread.
 * The tests cover the full-screen toggle, moving, flipping and infrared, adding with a connection
 * check, editing and removing, and choosing a camera for a sensor.
 */
package nl.daldevio.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceAddActivity;
import nl.daldevio.android.device.DeviceDetailsActivity;
import nl.daldevio.android.device.DeviceEditActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.mjpeg.MjpegView;
import nl.daldevio.device.DeviceType;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class CameraTest extends Screens {

	private MjpegView video;

	private JSONObject addCamera(String host) throws Exception {
		// The camera points at standIns.camera's port, stored as a string, with an empty password.
		return standIns.gateway.addDevice("cam", new JSONObject().put("name", "Porch").put("ip", host).put("port", String.valueOf(standIns.camera.port()))
				.put("username", "admin").put("password", ""));
	}

	private DeviceDetailsActivity openCamera() throws Exception {
		MainActivity activity = start(MenuEntry.Cameras);
		clickRow(list(content(activity)), 0);
		DeviceDetailsActivity details = next(activity, DeviceDetailsActivity.class);
		// The live view is the first child of the video holder.
		video = (MjpegView) ((ViewGroup) details.findViewById(R.id.video_holder)).getChildAt(0);
		waitUntil("the live view", () -> video.getVisibility() == View.VISIBLE);
		return details;
	}

	/** The surface goes as the screen closes, which ends the view's render thread. */
	@After
	public void closeSurface() {
		// video is null when a test never opened a camera, and then nothing is closed.
		if (video != null) video.surfaceDestroyed(video.getHolder());
	}

	private static void press(View button) {
		// A down and then an up event at (1, 1), so the button's touch handling runs rather than
		// only its click.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void showsTheLiveViewFullScreen() throws Exception {
		// The host is given with its scheme here; the other tests give a bare address.
		addCamera("http://127.0.0.1");
		DeviceDetailsActivity details = openCamera();
		View controls = details.findViewById(R.id.camera_controls);
		assertEquals(View.VISIBLE, controls.getVisibility());
		video.performClick();
		// Each click on the video toggles the controls, first to gone and then back to visible.
		assertEquals(View.GONE, controls.getVisibility());
		video.performClick();
		assertEquals(View.VISIBLE, controls.getVisibility());
	}

	@Test
	public void movesFlipsAndLightsTheCamera() throws Exception {
		// The camera reports flip 1, so the screen opens with flip selected.
		standIns.camera.params.put("flip", "1");
		addCamera("127.0.0.1");
		DeviceDetailsActivity details = openCamera();
		waitUntil("the flip state", () -> details.findViewById(R.id.camera_flip).isSelected());
		press(details.findViewById(R.id.camera_up));
		details.findViewById(R.id.camera_mirror).performClick();
		details.findViewById(R.id.camera_ir).performClick();
		// flipped: up sends the down pair; mirror on top of flip is 3; infrared on is 95
		waitUntil("the commands", () -> standIns.camera.commands.size() == 3 && "3".equals(standIns.camera.params.get("flip")));
		// Only the set of commands is checked, not their order.
		assertTrue(standIns.camera.commands.containsAll(java.util.Arrays.asList("2", "3", "95")));
	}

	@Test
	public void addsAVerifiedCamera() throws Exception {
		MainActivity activity = start(MenuEntry.AddSensor);
		DeviceAddActivity add = addRow(activity, DeviceType.Camera);
		enterText(content(add), "name", "Gate");
		enterText(content(add), "ip_address", "127.0.0.1");
		enterText(content(add), "port", String.valueOf(standIns.camera.port()));
		enterText(content(add), "username", "admin");
		// The settings check runs as the fields are filled in; saving waits until the verified
		// text shows.
		waitUntil("the check", () -> rowTexts(list(content(add))).contains(add.getString(R.string.settings_verified)));
		save(add);
		// Both the gateway and the app's device list must hold the camera before its id is
		// checked.
		waitUntil("the camera added", () -> standIns.gateway.devices("cam").length() == 1 && DaldeVioApplication.getInstance().getDevices().size() == 1);
		assertEquals("Gate", standIns.gateway.devices("cam").getJSONObject(0).getString("name"));
		assertEquals(1, DaldeVioApplication.getInstance().getDevices().get(0).getDeviceId());
	}

	@Test
	public void editsAndRemovesACamera() throws Exception {
		JSONObject camera = addCamera("127.0.0.1");
		MainActivity activity = start(MenuEntry.Cameras);
		longClickRow(list(content(activity)), 0);
		DeviceEditActivity edit = next(activity, DeviceEditActivity.class);
		// A wrong password must be reported, then the stored empty password is put back before
		// saving.
		enterText(content(edit), "password", "wrong");
		waitUntil("the check", () -> rowTexts(list(content(edit))).contains(edit.getString(R.string.invalid_username_or_password)));
		enterText(content(edit), "password", "");
		save(edit);
		waitUntil("the camera saved", () -> standIns.gateway.log.contains("cam/edit/1/Porch/127.0.0.1/" + standIns.camera.port() + "/admin"));
		remove(edit);
		waitUntil("the camera removed", () -> standIns.gateway.devices("cam").length() == 0);
	}

	@Test
	public void picksTheCameraOfASensor() throws Exception {
		int camera = addCamera("127.0.0.1").getInt("id");
		JSONObject sensor = standIns.gateway.addDevice("kks", new JSONObject().put("name", "Hall").put("favorite", "no").put("type", "motion")
				.put("status", "no").put("timestamp", "").put("cameraid", JSONObject.NULL));
		MainActivity activity = start(MenuEntry.Awareness);
		clickDevice(list(content(activity)), DeviceType.Sensor, true);
		DeviceEditActivity edit = next(activity, DeviceEditActivity.class);
		choose(content(edit), "camera_add", 1);
		save(edit);
		// The object addDevice returned is read again, so the save shows as its cameraid becoming
		// the camera's id.
		waitUntil("the camera set", () -> sensor.opt("cameraid").equals(camera));
	}
}
