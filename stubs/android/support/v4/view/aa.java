// Stand-in for the support library's PagerAdapter under its obfuscated name.
package android.support.v4.view;

public abstract class aa extends PagerAdapter {
}
