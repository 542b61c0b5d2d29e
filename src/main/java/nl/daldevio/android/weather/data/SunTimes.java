/*
 * Holds the latest dawn and dusk strings and the time of their last successful load, all filled in
 * by SunTimesCallback. requestSunTimes starts an InfoTask load that reports to a new callback.
 */
package nl.daldevio.android.weather.data;

import nl.daldevio.android.tasks.info.InfoTask;

public final class SunTimes{

	static InfoTask sunTimesLoader;
	static String duskTime;
	static String dawnTime;
	static long lastUpdated;

	/**
	 * Called by the callback once a load reports, so the finished task is no longer referenced.
	 */
	static void resetLoader() {
		sunTimesLoader = null;
	}

	/**
	 * Others call this method to request new sunsettimings
	 */
	public static void requestSunTimes() {
		sunTimesLoader = new InfoTask(new SunTimesCallback());
		sunTimesLoader.execute();
	}

	public static String getDuskTime(){
		return duskTime;
	}

	public static String getDawnTime(){
		return dawnTime;
	}

	public static long getLastUpdated(){
		return lastUpdated;
	}
}
