package nl.daldevio.android.weather.feed;

import android.net.Uri;

/**
 * One feed entry as returned by the messages request.
 */
public class Message
{

  @com.google.a.a.a
  String message;

  @com.google.a.a.a
  String place;

  @com.google.a.a.a
  String name;

  @com.google.a.a.a
  String message_last_update;

  @com.google.a.a.a
  String has_rainmeters;

  @com.google.a.a.a
  int id;

  @com.google.a.a.a
  String has_windmeters;

  @com.google.a.a.a
  String has_thermometers;

  @com.google.a.a.a
  String has_uvmeters;

  @com.google.a.a.a
  int score;

  /**
   * A null message becomes "", so callers can trim the result.
   */
  public String getMessageDecoded()
  {
    if (this.message == null)
      return "";
    return Uri.decode(this.message);
  }

  /**
   * Sensor flags are "yes" strings. This check is case-sensitive, while the other checks ignore
   * case.
   */
  public boolean hasThermometers()
  {
    return this.has_thermometers.equals("yes");
  }

  public boolean hasUVMeters()
  {
    return this.has_uvmeters.equalsIgnoreCase("yes");
  }

  /**
   * Only this check returns false for a null flag.
   */
  public boolean hasWindmeters()
  {
    return "yes".equalsIgnoreCase(this.has_windmeters);
  }

  public boolean hasRainmeters()
  {
    return this.has_rainmeters.equalsIgnoreCase("yes");
  }

  public String getplaceNameDecoded()
  {
    return Uri.decode(this.place);
  }
}
