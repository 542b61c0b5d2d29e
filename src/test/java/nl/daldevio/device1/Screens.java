package nl.daldevio.device1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.Window;
import android.widget.ListView;


import nl.daldevio.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/** What a user does on this area's screens: rows, preferences and dialogs pressed, activities followed. */
abstract class Screens extends AppTest {

	/** The texts of all the list's rows, shown or not. */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(rowText(list, i));
		return out.toString();
	}

	/** The texts of the list's row at the position, shown or not. */
	static String rowText(ListView list, int position) {
		StringBuilder out = new StringBuilder();
		texts(list.getAdapter().getView(position, null, list), out);
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
	}

	/** The activity the given one started, created as the system creates it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The item of the options menu the activity builds now. */
	static MenuItem menuItem(Activity activity, int id) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu.findItem(id);
	}

	/** Hands the finished activity's result back to the one that started it. */
	static void returnResult(Activity to, Activity finished) {
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(finished.isFinishing());
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
