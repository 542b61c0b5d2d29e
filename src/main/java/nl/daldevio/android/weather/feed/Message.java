/*
 * Feed message with fields marked @Expose for Gson; text fields arrive URI-encoded and are decoded
 * on read, and sensor flags are strings compared against "yes".
 */
package nl.daldevio.android.weather.feed;

import android.net.Uri;

import com.google.gson.annotations.Expose;

public class Message
{

  @Expose
  String message;

  @Expose
  String place;

  @Expose
  String name;

  @Expose
  String message_last_update;

  @Expose
  String has_rainmeters;

  @Expose
  int id;

  @Expose
  String has_windmeters;

  @Expose
  String has_thermometers;

  @Expose
  String has_uvmeters;

  @Expose
  int score;

  public String getMessageDecoded()
  {
    // A missing message decodes to an empty string, so callers can trim it.
    if (this.message == null)
      return "";
    return Uri.decode(this.message);
  }

  public boolean hasThermometers()
  {
    // Case-sensitive unlike the other flags, so "YES" counts as false here; a null flag throws
    // NullPointerException.
    return this.has_thermometers.equals("yes");
  }

  public boolean hasUVMeters()
  {
    return this.has_uvmeters.equalsIgnoreCase("yes");
  }

  public boolean hasWindmeters()
  {
    // The literal is the receiver, so a null flag gives false instead of throwing.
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
