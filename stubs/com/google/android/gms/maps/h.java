// Stand-in for the maps library's map-loaded callback (obfuscated name).
package com.google.android.gms.maps;

public interface h {

	/** onMapLoaded */
	void a();
}
