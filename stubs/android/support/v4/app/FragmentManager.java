// Stand-in for the support library's FragmentManager (both its obfuscated and its real names): hands on to the activity's framework FragmentManager.
package android.support.v4.app;

public class FragmentManager {
	final android.app.FragmentManager fm;

	FragmentManager(final android.app.FragmentManager fm) {
		this.fm = fm;
	}

	static Fragment of(final android.app.Fragment host) {
		return host instanceof Fragment.Host ? ((Fragment.Host) host).f : null;
	}

	/** beginTransaction() */
	public v a() {
		return new v(fm.beginTransaction());
	}

	public v beginTransaction() {
		return a();
	}

	/** findFragmentById(int) */
	public Fragment a(final int id) {
		return of(fm.findFragmentById(id));
	}

	public Fragment findFragmentById(final int id) {
		return a(id);
	}

	/** saveFragmentInstanceState(Fragment) */
	public Fragment.SavedState a(final Fragment f) {
		final android.app.Fragment.SavedState state = fm.saveFragmentInstanceState(f.host);
		return state == null ? null : new Fragment.SavedState(state);
	}

	public Fragment.SavedState saveFragmentInstanceState(final Fragment f) {
		return a(f);
	}

	/** getBackStackEntryCount() */
	public int e() {
		return fm.getBackStackEntryCount();
	}
}
