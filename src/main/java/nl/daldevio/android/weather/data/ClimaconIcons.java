/*
 * Picks a character of the Climacon font for a numeric weather condition code, using one of two
 * lookup tables chosen by the time of day. getClimacon compares the current device time with dawn
 * and dusk strings read from SunTimes, starting a SunTimes load first if none has ever succeeded.
 * When either string is missing or empty, a fixed clock range decides instead. parseTime turns the
 * "H:MM" or "HH:MM" strings into fractional hours so they can be compared with the clock. The font
 * itself is loaded once from the app assets and shared through getTypeface.
 */
package nl.daldevio.android.weather.data;

import android.graphics.Typeface;
import android.util.Log;

import java.util.Calendar;

import nl.daldevio.android.application.DaldeVioApplication;

/* Maps weather condition codes to characters of the Climacon icon font,
 * with a different icon depending on the time of day.
 */
public final class ClimaconIcons {
	
	private static String logTag = "Climacon";
	
    private static DaldeVioApplication app = DaldeVioApplication.getInstance();
    /**
     * Created once when the class initializes, so DaldeVioApplication.getInstance must already
     * return the application the first time this class is used; getTypeface hands out this same
     * instance.
     */
    static Typeface typeface = Typeface.createFromAsset(app.getAssets(), "fonts/climacons.ttf");
    
    
	/* Translate a weather condition code to the matching Climacon character.
	 * The icon depends on whether the current time lies between dawn and dusk.
	 */	
    public static String getClimacon(int id) {
		
    	// Despite its name, true selects the first switch table; it is set when the time lies
    	// strictly between dawn and dusk, or from 06:00 to 21:59 in the fallback.
    	boolean isNightMode = false;
    	// if sunsettimers are not initialized, start request
    	if(SunTimes.getLastUpdated() == 0)
    		SunTimes.requestSunTimes();
    	
    	// get sunSet and sunrise times
    	String duskTime = SunTimes.getDuskTime();
    	String dawnTime = SunTimes.getDawnTime(); 
    	
    	// get current device time
    	Calendar c = Calendar.getInstance();
    	float hours = c.get(Calendar.HOUR_OF_DAY);
    	float minutes = c.get(Calendar.MINUTE);
    	
    	// Both strings must be present and non-empty before they are parsed; otherwise the
    	// clock-only fallback below decides.
    	if(duskTime != null && !duskTime.equals("") && dawnTime != null && !dawnTime.equals("")){
    		//TODO error prevention
    		float dusk = parseTime(duskTime);
    		float dawn = parseTime(dawnTime);
    		// Current time in fractional hours on the same scale as parseTime, e.g. 14:30 gives 14
    		// + 30/60 = 14.5.
    		float nowtime = hours+(minutes / 60);
    		// The bounds are strict, so a time exactly equal to dawn or dusk gets the second
    		// table.
    		if(nowtime > dawn && nowtime < dusk)
    			isNightMode = true;
    		Log.d(logTag, "nowtime: "+nowtime +" dawn: "+dawn + " dusk: " + dusk);
    	}
    	else // backup plan, when no sunsettimes found
    	{
    		Log.d(logTag, "getClimacon used fallbackscenario for getting day or night climacon");
    		// hours holds only the whole hour, so this range covers 06:00 through 21:59.
    		if(hours >= 6&& hours < 22)
    			isNightMode = true;
    	}
    	
		if(isNightMode){
	    	switch(id) {
			case 395: return "z";
			case 392: return "z";
			case 386: return "z";
			case 389: return "z";
			case 374: return "]";
			case 377: return "]";
			case 350: return "]";
			case 371: return "o";
			case 368: return "o";
			case 365: return "y";
			case 362: return "e";
			case 359: return "9";
			case 356: return "9";
			case 353: return "3";
			case 338: return "y";
			case 335: return "y";
			case 332: return "e";
			case 329: return "o";
			case 326: return "o";
			case 323: return "o";
			case 320: return "y";
			case 317: return "e";
			case 314: return "y";
			case 311: return "e";
			case 308: return "9";
			case 305: return "0";
			case 302: return "3";
			case 299: return "4";
			case 296: return "6";
			case 293: return "=";
			case 284: return "]";
			case 281: return "]";
			case 266: return "6";
			case 263: return "=";
			case 230: return "o";
			case 227: return "o";
			case 185: return "o";
			case 182: return "e";
			case 179: return "o";
			case 176: return "6";
			case 260: return "s"; 
			case 248: return "s"; 
			case 200: return "z";
			case 143: return "s";
			case 122: return "1";
			case 119: return "1";
			case 116: return "1";
			case 113: return "v";
	        }
		}
    	else{
    		switch(id) {
			case 395: return "c";
			case 392: return "c";
			case 386: return "c";
			case 389: return "c";
			case 377: return "a";
			case 374: return "a";
			case 371: return "[";
			case 365: return "i";
			case 362: return "t";
			case 338: return "i";
			case 335: return "i";
			case 332: return "t";
			case 323: return "[";
			case 326: return "[";
			case 329: return "[";
			case 320: return "i";
			case 317: return "t";
			case 314: return "i";
			case 311: return "t";
			case 368: return "[";
			case 359: return "-";
			case 356: return "-";
			case 353: return "5";
			case 350: return "a";
			case 308: return "-";
			case 305: return "-";
			case 302: return "5";
			case 299: return "5";
			case 296: return "8";
			case 293: return "w";
			case 284: return "a";
			case 281: return "a";
			case 263: return "w";
			case 266: return "8";
			case 230: return "[";
			case 227: return "[";
			case 185: return "[";
			case 182: return "t";
			case 179: return "[";
			case 176: return "8";
			case 260: return "f"; 
			case 248: return "f"; 
			case 200: return "c";
			case 143: return "f";
			case 122: return "2";
			case 119: return "2";
			case 116: return "2";
			case 113: return "/";
	    	}
    	}
    	// Codes missing from the chosen table fall through to an empty string.
    	return "";
	}

	public static Typeface getTypeface() {
		return typeface;
	}
	
	// parses "HH:MM" or "H:MM" into hours as a fraction
	private static float parseTime(String time){
		float res = 0;
		
		// Only the length decides the format: five characters are read as two hour digits,
		// anything else as one. For example "07:45" gives 7 + 45/60 = 7.75 and "6:30" gives 6.5.
		// Non-digit parts make Integer.parseInt throw NumberFormatException, which getClimacon
		// does not catch.
		if(time.length() == 5){
			String hrs = time.substring(0, 2);
			String first = time.substring(3, time.length());
			res = Integer.parseInt(hrs) + ((float)Integer.parseInt(first) / 60);
		}else{
			String hrs = time.substring(0, 1);
			String first = time.substring(2, time.length());
			res = Integer.parseInt(hrs) + ((float)Integer.parseInt(first) / 60);
		}
		return res;
	}
	
}
