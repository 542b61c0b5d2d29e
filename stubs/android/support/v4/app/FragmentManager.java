// Stand-in for the support library's FragmentManager: hands on to the activity's framework FragmentManager.
package android.support.v4.app;

/**
 * Offers only these few calls and is a concrete class here, unlike the library's abstract manager.
 */
public class FragmentManager {
	final android.app.FragmentManager fm;

	FragmentManager(final android.app.FragmentManager fm) {
		this.fm = fm;
	}

	static Fragment of(final android.app.Fragment host) {
		return host instanceof Fragment.Host ? ((Fragment.Host) host).f : null;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(fm.beginTransaction());
	}

	public Fragment findFragmentById(final int id) {
		return of(fm.findFragmentById(id));
	}

	public Fragment.SavedState saveFragmentInstanceState(final Fragment f) {
		final android.app.Fragment.SavedState state = fm.saveFragmentInstanceState(f.host);
		return state == null ? null : new Fragment.SavedState(state);
	}

	public int getBackStackEntryCount() {
		return fm.getBackStackEntryCount();
	}
}
