// Stand-in for the support library's FragmentTransaction (both its obfuscated and its real names): hands on to a framework FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
	private final android.app.FragmentTransaction t;

	FragmentTransaction(final android.app.FragmentTransaction t) {
		this.t = t;
	}

	/** disallowAddToBackStack() */
	public FragmentTransaction a() {
		t.disallowAddToBackStack();
		return this;
	}

	/** remove(Fragment) */
	public FragmentTransaction a(final Fragment f) {
		t.remove(f.host);
		return this;
	}

	public FragmentTransaction remove(final Fragment f) {
		return a(f);
	}

	/** setTransition(int) */
	public FragmentTransaction a(final int transit) {
		t.setTransition(transit);
		return this;
	}

	/** addToBackStack(String) */
	public FragmentTransaction a(final String name) {
		t.addToBackStack(name);
		return this;
	}

	/** replace(int, Fragment) */
	public FragmentTransaction a(final int containerViewId, final Fragment f) {
		t.replace(containerViewId, f.host);
		return this;
	}

	/** replace(int, Fragment, String) */
	public FragmentTransaction b(final int containerViewId, final Fragment f, final String tag) {
		t.replace(containerViewId, f.host, tag);
		return this;
	}

	public FragmentTransaction add(final int containerViewId, final Fragment f) {
		t.add(containerViewId, f.host);
		return this;
	}

	/** commit() */
	public int b() {
		return t.commit();
	}

	public int commit() {
		return b();
	}
}
