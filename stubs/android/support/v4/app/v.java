// Stand-in for the support library's FragmentTransaction under its obfuscated name, as FragmentManager.a() gives it.
package android.support.v4.app;

public class v extends FragmentTransaction {
	v(final android.app.FragmentTransaction t) {
		super(t);
	}
}
