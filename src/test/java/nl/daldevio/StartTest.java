package nl.daldevio;

import static org.junit.Assert.assertEquals;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;

import org.junit.Test;

/**
 * The start: the app against the stand-ins, on the menu entry given by -Dentry (the first screen
 * without one); prints the title and the texts the screen shows.
 */
public class StartTest extends AppTest {

	@Test
	public void opensTheEntryGiven() throws Exception {
		String entry = System.getProperty("entry");
		MainActivity activity = start(entry == null ? null : MenuEntry.valueOf(entry));
		System.out.println("Title: " + activity.getTitle() + "\nShown:\n" + shownTexts(activity.getWindow().getDecorView()));
		MenuEntry shown = entry == null ? MenuEntry.SharedWeather : MenuEntry.valueOf(entry);
		assertEquals(activity.getString(shown.getTitleRes()), activity.getTitle().toString());
	}
}
