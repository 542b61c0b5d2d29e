package nl.daldevio.android.device;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.WazaBe.HoloEverywhere.app.Fragment;
import com.WazaBe.HoloEverywhere.app.ListFragment;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.notification.NotificationEditActivity;
import nl.daldevio.weather.R;

/**
 * Helper class for returning to the menu and styling list fragments.
 */
public final class DetailsNavigator {

	/**
	 * Finish the current fragment and return to the menu.
	 *
	 * @param fragment
	 *            the source fragment
	 */
	public static void finishToMenu2(Fragment fragment) {
		// Go back to the menu
		final FragmentActivity activity = fragment.getActivity();
		if(activity instanceof MainActivity) {
			// With MainActivity, the fragment must have arguments holding a MenuEntry under
			// "nl.daldevio.menu.active".
			final MenuEntry active = (MenuEntry) fragment.getArguments().getSerializable("nl.daldevio.menu.active");
			((MainActivity) activity).onMenuItemSelected(active);
		} else if(activity instanceof AbstractDeviceActivity) {
			((AbstractDeviceActivity) activity).finishToMenu();
		} else if(activity instanceof DeviceAddActivity) {
			((DeviceAddActivity) activity).finishToMenu();
		} else if(activity instanceof NotificationEditActivity) {
			((NotificationEditActivity) activity).returnToMain();
		} else {
			// Any other host activity is an error.
			throw new RuntimeException("Unexpected activity type " + fragment.getActivity().getClass().getName() + " for finishToMenu()");
		}
	}


	/**
	 * Leaves a detail fragment: removed from the pane of the main activity, else its activity
	 * finishes.
	 *
	 * @param fragment
	 *            the detail fragment
	 */
	public static void navigateBack(android.support.v4.app.Fragment fragment) {
		final FragmentActivity activity = fragment.getActivity();
		if(activity instanceof MainActivity) {
			activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		} else if(activity != null) {
			activity.finish();
		}
	}


	/**
	 * Clears the detail pane of the fragment's activity, if it shows one.
	 *
	 * @param fragment
	 *            a fragment of the activity
	 */
	public static void clearDetails(android.support.v4.app.Fragment fragment) {
		final FragmentActivity activity = fragment.getActivity();
		final android.support.v4.app.Fragment details = activity == null ? null : activity.getSupportFragmentManager().findFragmentById(R.id.secondary_frame);
		if(details != null) {
			activity.getSupportFragmentManager().beginTransaction().remove(details).commit();
		}
	}


	/**
	 * Styles a list fragment.
	 *
	 * @param list
	 *            the list
	 */
	public static void styleListFragment(ListFragment list) {
		// Add horizontal padding to the list
		final DisplayMetrics display = new DisplayMetrics();
		list.getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
		// scaledDensity includes the user's font scale. At 2.0 the padding is 17 px; at 1.5 it is
		// 12.75, truncated to 12.
		int padding = (int) (8.5 * display.scaledDensity);
		list.getListView().setPadding(padding, 0, padding, 0);

		// Set a gradient divider
		list.getListView().setDivider(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] { 0xffededed, 0xffdedede, 0xffededed }));
		// Must follow setDivider, which resets the divider height to the drawable's intrinsic
		// height.
		list.getListView().setDividerHeight(1);
	}

}
