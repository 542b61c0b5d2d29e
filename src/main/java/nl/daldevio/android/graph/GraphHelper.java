package nl.daldevio.android.graph;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This helper class handles data cleanup and aggregation.  
 */
public final class GraphHelper {

	/**
	 * Returns the filtered data for only the given number of days. 
	 * @param string JSON containing datapoints
	 * @param name Name of the data
	 * @param days Number of days to retain
	 * @return Filtered data
	 */
	public static String getDataForDays(String string, String name, int days) {
		DateTime parts = new DateTime().minusDays(days);
		Log.d("GraphHelper","+++ "+name+", "+days+": Not before " + parts.toDate().toString());
		// Entries at or after the logged cut-off are kept.
		return filterDataAfter(string, name, parts.toDate());
	}
	
	/**
	 * Filters out data from the JSON string that is older than the given date
	 * 
	 * @param date Cut-off date
	 * @return JSON string with filtered data
	 */
	private static String filterDataAfter(String data, String name, Date date) {
		JSONArray array = new JSONArray();
		try {
			JSONArray source = new JSONArray(data);
			for (int i = 0; i < source.length(); i++) {
				JSONObject entry = source.getJSONObject(i);
				// Each entry needs a parseable "t" date and a numeric field under name. An entry
				// missing either is skipped and the loop goes on.
				Date itemDate;
				Double value;
				try {
					itemDate = parseDate(entry.getString("t"));
					value = entry.getDouble(name);
				} catch (Exception e) {
					Log.w("GraphHelper", "Skipping invalid entry " + i, e);
					continue;
				}
	
				// An entry exactly at the cut-off is kept; only strictly earlier ones are dropped.
				if (itemDate.before(date) == false) {
					JSONArray newEntry = new JSONArray();
					// Output entries are two-element arrays, time then value, the shape the
					// aggregators below read.
					newEntry.put(DateTimeZone.getDefault().convertUTCToLocal(itemDate.getTime()));
					newEntry.put(value);
					array.put(newEntry);
				} else {
					Log.d("GraphHelper", "Skipping: " + itemDate.toString());
				}
			}
		} catch (Exception e) {
			// Any other failure stops processing. Pairs added before it are still returned, so bad input
			// gives a partial or empty array instead of an error.
			e.printStackTrace();
		}
		return array.toString();
	}
	

	/**
	 * Sums the [time, value] pairs per period, starting each period at zero.
	 */
	public static String aggregateByPeriod(String data) {
		// Insertion order is kept so the output follows the order in which periods were generated.
		Map<Long, Double> days = new LinkedHashMap<Long, Double>();
		JSONArray newData = new JSONArray();
		
		DateMidnight period = new DateMidnight(DateTimeZone.UTC).minusMonths(1);
		while (period.isBeforeNow()) {
			days.put(period.getMillis(), 0.0);
			period = period.plusDays(1);
		}
		
		try {
			JSONArray source = new JSONArray(data);
			for (int i = 0; i < source.length(); i++) {
				JSONArray entry = source.getJSONArray(i);
				DateMidnight start = new DateMidnight(DateTimeZone.UTC).withMillis(entry.getLong(0));
				// Entries whose period is not among the generated keys are dropped.
				if (days.containsKey(start.getMillis())) {
					// Several entries in the same period are summed.
					days.put(start.getMillis(), days.get(start.getMillis()) + entry.getDouble(1));
				}
			}
			
			for (Map.Entry<Long, Double> day : days.entrySet()) {
				JSONArray newEntry = new JSONArray();
				newEntry.put(day.getKey());
				newEntry.put(day.getValue());
				newData.put(newEntry);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return newData.toString();
	}
	

	/**
	 * Fills twelve months with the matching [time, value] pairs, zero where none.
	 */
	public static String aggregateByMonth(String data) {
		Map<Long, Double> days = new LinkedHashMap<Long, Double>();
		JSONArray newData = new JSONArray();
		DateMidnight period = new DateMidnight(DateTimeZone.UTC).withDayOfMonth(1);
		// Exactly twelve keys, so the output always has twelve pairs.
		for (int j = 0; j < 12; j++) {
			days.put(period.getMillis(), 0.0);
			period = period.minusMonths(1);
		}
		try {
			JSONArray source = new JSONArray(data);
			for (int i = 0; i < source.length(); i++) {
				JSONArray entry = source.getJSONArray(i);
				// Matching is exact on the key. A later duplicate overwrites an earlier one
				// instead of being summed.
				if (days.containsKey(entry.getLong(0))) {
					days.put(entry.getLong(0), entry.getDouble(1));
				}
			}
			for (Map.Entry<Long, Double> day : days.entrySet()) {
				DateMidnight start = new DateMidnight(DateTimeZone.UTC).withMillis(day.getKey());
				JSONArray newEntry = new JSONArray();
				newEntry.put(start.getMillis());
				newEntry.put(day.getValue());
				newData.put(newEntry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return newData.toString();
	}
	
	
	/**
	 * Parses a date in one of two formats
	 * @param date Date to parse
	 * @return Parsed Date object
	 * @throws ParseException
	 */
	@SuppressLint("SimpleDateFormat")
	private static Date parseDate(String date) throws ParseException {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date);
		} catch (ParseException e) {
			// Falls back to two spaces between date and time. If both patterns fail, the
			// ParseException reaches the caller.
			return new SimpleDateFormat("yyyy-MM-dd  HH:mm").parse(date);
		}
	}
}
