// Stand-in for the support library's FragmentTransaction: hands on to a framework FragmentTransaction.
package android.support.v4.app;

/**
 * A concrete class here, unlike the library's abstract transaction, and offers only these
 * operations, each passed straight on.
 */
public class FragmentTransaction {
	private final android.app.FragmentTransaction t;

	FragmentTransaction(final android.app.FragmentTransaction t) {
		this.t = t;
	}

	public FragmentTransaction disallowAddToBackStack() {
		t.disallowAddToBackStack();
		return this;
	}

	public FragmentTransaction remove(final Fragment f) {
		t.remove(f.host);
		return this;
	}

	public FragmentTransaction setTransition(final int transit) {
		t.setTransition(transit);
		return this;
	}

	public FragmentTransaction addToBackStack(final String name) {
		t.addToBackStack(name);
		return this;
	}

	public FragmentTransaction replace(final int containerViewId, final Fragment f) {
		t.replace(containerViewId, f.host);
		return this;
	}

	public FragmentTransaction replace(final int containerViewId, final Fragment f, final String tag) {
		t.replace(containerViewId, f.host, tag);
		return this;
	}

	public FragmentTransaction add(final int containerViewId, final Fragment f) {
		t.add(containerViewId, f.host);
		return this;
	}

	public int commit() {
		return t.commit();
	}
}
