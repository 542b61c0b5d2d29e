// Stand-in for SlidingMenu's open listener (obfuscated name): a() is called when the menu opens.
package com.slidingmenu.lib;

public interface o {
	void a();
}
