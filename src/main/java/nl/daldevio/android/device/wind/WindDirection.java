/*
 * Maps a compass abbreviation for one of sixteen points, "N" through "NNW", to its localized
 * string resource through the application singleton. Any other input yields "?".
 */
package nl.daldevio.android.device.wind;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.weather.R;

public final class WindDirection {

  /**
   * Matching is exact and case-sensitive, so "nne" returns "?". A null argument throws
   * NullPointerException at the first equals call. The callers in this package pass the part of a
   * direction string before its first space.
   */
  public static String localizedDirection(final String s) {
    final DaldeVioApplication app = DaldeVioApplication.getInstance();
    String result = "?";
    if (s.equals("N")) {
      result = app.getString(R.string.wind_n);
    } else if (s.equals("NNE")) {
      result = app.getString(R.string.wind_nne);
    } else if (s.equals("NE")) {
      result = app.getString(R.string.wind_ne);
    } else if (s.equals("ENE")) {
      result = app.getString(R.string.wind_ene);
    } else if (s.equals("E")) {
      result = app.getString(R.string.wind_e);
    } else if (s.equals("ESE")) {
      result = app.getString(R.string.wind_ese);
    } else if (s.equals("SE")) {
      result = app.getString(R.string.wind_se);
    } else if (s.equals("SSE")) {
      result = app.getString(R.string.wind_sse);
    } else if (s.equals("S")) {
      result = app.getString(R.string.wind_s);
    } else if (s.equals("SSW")) {
      result = app.getString(R.string.wind_ssw);
    } else if (s.equals("SW")) {
      result = app.getString(R.string.wind_sw);
    } else if (s.equals("WSW")) {
      result = app.getString(R.string.wind_wsw);
    } else if (s.equals("W")) {
      result = app.getString(R.string.wind_w);
    } else if (s.equals("WNW")) {
      result = app.getString(R.string.wind_wnw);
    } else if (s.equals("NW")) {
      result = app.getString(R.string.wind_nw);
    } else if (s.equals("NNW")) {
      result = app.getString(R.string.wind_nnw);
    }

    return result;
  }
}
