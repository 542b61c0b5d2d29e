package nl.daldevio.weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.WazaBe.HoloEverywhere.app.ListFragment;

import java.time.Duration;

import nl.daldevio.AppTest;
import nl.daldevio.android.weather.station.SelectedStation;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

/** Base of the shared-weather tests: the own station unknown until the app asks the stand-ins. */
public abstract class WeatherTest extends AppTest {

	@Before
	public void forgetOwnStationAndSunTimes() throws Exception {
		for (String name : new String[] { "stationId", "shared" }) {
			java.lang.reflect.Field field = SelectedStation.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		for (String name : new String[] { "lastUpdated", "duskTime", "dawnTime" }) {
			java.lang.reflect.Field field = Class.forName("nl.daldevio.android.weather.data.SunTimes").getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("lastUpdated") ? (Object) 0L : null);
		}
	}

	/** The app's start runs to its end, so that no request of it outlives the stand-ins into the next test. */
	@After
	public void letTheStartFinish() throws InterruptedException {
		waitUntil("the start to finish", () -> standIns.gateway.log.contains("wea/get"));
	}

	/** The gateway's own station, known to the weather service by the gateway's serial and shared from the gateway's place. */
	protected JSONObject ownStation() throws Exception {
		JSONObject own = standIns.weather.addStation("Home", "Utrecht", "NL", 52.09, 5.12, 18.5);
		standIns.weather.serials.put(standIns.gateway.serial, own.getInt("id"));
		standIns.gateway.weather().put("name", "Home").put("sharing", "yes").put("location", "Utrecht").put("country", "NL").put("lat", "52.09").put("lon", "5.12");
		return own;
	}

	/** The list of the fragment in the content frame. */
	protected static ListView list(FragmentActivity activity) {
		return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView();
	}

	/** Presses the item of the action mode that a long press opened in the content frame's fragment. */
	protected static void actionItem(FragmentActivity activity, int id) throws Exception {
		java.lang.reflect.Field field = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass().getDeclaredField("actionMode");
		field.setAccessible(true);
		Object actionMode = field.get(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		java.lang.reflect.Field mode = com.actionbarsherlock.view.ActionMode.class.getDeclaredField("mode");
		mode.setAccessible(true);
		((android.view.ActionMode) mode.get(actionMode)).getMenu().performIdentifierAction(id, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main thread's delayed work (the map's set-up, retries) run. */
	protected static boolean pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return true;
	}
}
