package nl.daldevio.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.MotionEvent;
import android.view.Window;
import android.webkit.WebView;

import com.actionbarsherlock.widget.ShareActionProvider;

import java.io.File;
import java.nio.file.Files;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.device.DeviceDetailsActivity;
import nl.daldevio.android.device.DeviceGraphActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphShareTest extends Screens {

	/** The full-screen graph's share, with a target picked, sends the touched page as a PNG with its title and page. */
	@Test
	public void sharesTheTouchedGraphPageAsAPng() throws Exception {
		standIns.gateway.addDevice("te", new JSONObject().put("name", "Living").put("favorite", "no").put("channel", 2).put("te", 21.5));
		MainActivity activity = start(MenuEntry.Thermometers);
		clickRow(list(content(activity)), 0);
		DeviceGraphActivity graphs = openGraphs(next(activity, DeviceDetailsActivity.class));
		waitUntil("the day graph", () -> graphData(graphs, "day") != null);
		WebView page = null;
		for (WebView shown : pages(graphs.getWindow().getDecorView())) if (shown.isShown()) page = shown;
		// Robolectric's WebView has no web engine, and the view hands its frame and focus to the engine: the layout
		// pass leaves the page 0x0 at the size it measured, and a tap is not answered. The engine's calls back into
		// the view (WebView.PrivateAccess) lay it out and focus it as a phone's engine does on the user's tap.
		WebView.PrivateAccess engine = page.new PrivateAccess();
		engine.super_setFrame(0, 0, page.getMeasuredWidth(), page.getMeasuredHeight());
		long now = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 100, 100, 0));
		assertTrue(engine.super_requestFocus(View.FOCUS_DOWN, null));
		// the action bar's menu as the window asks the activity for it, and a mail app picked from its share list
		Menu menu = new RoboMenu(graphs);
		graphs.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
		((ShareActionProvider) menu.getItem(0).getActionProvider()).chooseTarget(mail);
		Intent sent = shadowOf(graphs).getNextStartedActivity();
		assertEquals(mail, sent.getComponent());
		assertEquals("image/png", sent.getType());
		assertEquals("Living - Day", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Living - Day " + graphs.getString(R.string.graph_generated_by_daldevio_nl_on) + " "));
		File png = new File(Environment.getExternalStorageDirectory(), "Living_Day.png");
		assertEquals(Uri.parse("file://" + png.getPath()), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		byte[] bytes = Files.readAllBytes(png.toPath());
		assertEquals("PNG", new String(bytes, 1, 3, "US-ASCII"));
		Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertEquals(page.getWidth(), image.getWidth());
		assertEquals(page.getHeight() + 100, image.getHeight());
		assertEquals(Color.parseColor("#ebebeb"), image.getPixel(5, 60));
	}
}
