/*
 * Turns a date into a relative text, picked from string resources by how far the date lies from
 * now. The gap is taken as an absolute value, so future dates read the same as past ones. A suffix
 * resource is appended unless the text equals the unformatted time_ago_day string.
 */
package nl.daldevio.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.util.Date;

import nl.daldevio.weather.R;

/**
 * Formats dates as a relative date.
 */
public final class TimeAgoFormatter {

	/**
	 * Context used to retrieve the String resources.
	 */
	protected Context context;

	/**
     * Constructs a new formatter.
     * 
     * @param context Context to use for retrieving resources
     */
    public TimeAgoFormatter(Context context) {
        this.context = context;
    }

    public String formatTimeAgo(Date date) {

    	long time = date.getTime();
        long diff = (new Date()).getTime() - time;
        Resources resources = this.context.getResources();

        String timeAgoString = "";
        String suffix = resources.getString(R.string.time_ago_suffix);

        long second = 1000;

        // Integer division drops the milliseconds before the cast, so 89,999 ms becomes 89
        // seconds; the larger units are fractions of that.
        double secs = (double) (Math.abs(diff) / second);
        double mins = secs / 60;
        double hours = mins / 60;
        double days = hours / 24;
        double years = days / 365;

        // Each band starts where the previous one ends; for example 100 minutes fails mins < 90
        // but passes hours < 24 and shows Math.round(1.67) = 2 hours.
        if (secs < 45) {

            timeAgoString = resources.getString(R.string.time_ago_seconds, Math.round(secs));

        } else if (secs < 90) {

            timeAgoString = resources.getString(R.string.time_ago_minute, 1);

        } else if (mins < 45) {

            timeAgoString = resources.getString(R.string.time_ago_minutes, Math.round(mins));

        } else if (mins < 90) {

            timeAgoString = resources.getString(R.string.time_ago_hour, 1);

        } else if (hours < 24) {

            timeAgoString = resources.getString(R.string.time_ago_hours, Math.round(hours));

        } else if (hours < 42) {

            // 42 hours is 1.75 days, which the next band rounds to 2.
            timeAgoString = resources.getString(R.string.time_ago_day, 1);

        } else if (days < 7) {

            timeAgoString = resources.getString(R.string.time_ago_days, Math.round(days));

        } else if (days < 14) {

            timeAgoString = resources.getString(R.string.time_ago_week, 1);

        } else if (days < 30) {

            // Weeks are taken as 7 days, so 20.9 days gives 2.99, which rounds to 3.
            timeAgoString = resources.getString(R.string.time_ago_weeks, Math.round(days / 7));

            android.util.Log.d("TimeAgo", Math.round(days / 7) + " is " + days + " / 7"); 
            
        } else if (days < 45) {

            timeAgoString = resources.getString(R.string.time_ago_month, 1);

        } else if (days < 365) {

            // Months are taken as 30 days, so 45 days gives 1.5, which rounds to 2.
            timeAgoString = resources.getString(R.string.time_ago_months, Math.round(days / 30));

        } else if (years < 1.5) {

            timeAgoString = resources.getString(R.string.time_ago_year, 1);

        } else {

            timeAgoString = resources.getString(R.string.time_ago_years, Math.round(years));

        }
        
        // Append any suffix for the timestamp, and show it
        StringBuilder timeAgoText = new StringBuilder();
        timeAgoText.append(timeAgoString);
        // The unformatted day string is compared, so the suffix is dropped only when the formatted
        // text matches it exactly.
        if (suffix != null && suffix.length() > 0 && !timeAgoString.equals(resources.getString(R.string.time_ago_day))) {
            timeAgoText.append(" ").append(suffix);
        }
        
        return timeAgoText.toString().trim();
    }
}
