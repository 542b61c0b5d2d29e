/*
 * Starts the app on the menu entry named by the entry system property. It prints the title, the
 * shown texts and the side menu's texts. It then checks the title against that entry's title
 * resource and checks that three fixed entries appear in the menu.
 */
package nl.daldevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

import org.junit.Test;

/**
 * The start: the app against the stand-ins, on the menu entry given by -Dentry (the first screen
 * without one); prints the title, the texts the screen shows and the side menu's entries.
 */
public class StartTest extends AppTest {

	@Test
	public void opensTheEntryGiven() throws Exception {
		String entry = System.getProperty("entry");
		// The property must be a MenuEntry constant name, and valueOf throws on any other.
		MainActivity activity = start(entry == null ? null : MenuEntry.valueOf(entry));
		ListView menu = (ListView) activity.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
		StringBuilder menuTexts = new StringBuilder();
		// Every adapter position is built, so rows outside the visible menu count too.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) texts(menu.getAdapter().getView(i, null, menu), menuTexts);
		System.out.println("Title: " + activity.getTitle() + "\nShown:\n" + shownTexts(activity.getWindow().getDecorView()) + "Side menu:\n" + menuTexts);
		MenuEntry shown = entry == null ? MenuEntry.SharedWeather : MenuEntry.valueOf(entry);
		assertEquals(activity.getString(shown.getTitleRes()), activity.getTitle().toString());
		for (MenuEntry e : new MenuEntry[] { MenuEntry.SharedWeather, MenuEntry.Favorites, MenuEntry.UpdateFeed })
			assertTrue(menuTexts.toString().contains(activity.getString(e.getTitleRes())));
	}

	/**
	 * Unlike AppTest's collect, this skips no hidden view, because rows made by getView are not
	 * attached to a window and isShown would report them hidden.
	 */
	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
	}
}
