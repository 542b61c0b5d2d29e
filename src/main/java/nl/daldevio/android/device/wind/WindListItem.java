/*
 * Adapts a wind meter device to a list row. The title is the device name. The subtitle combines
 * the localized compass point, the current speed with at least one decimal and the unit label, or
 * shows a no-data text when there is no speed. The row type is the wind meter icon, and
 * DeviceProvider gives access to the device.
 */
package nl.daldevio.android.device.wind;

import java.text.NumberFormat;
import java.util.Locale;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.rows.base.BasicRow;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class WindListItem extends BasicRow implements DeviceProvider {

  private WindMeterDevice device;
  private DaldeVioApplication app;

  public WindListItem(final WindMeterDevice windMeterDevice) {
    super();
    this.device = windMeterDevice;
    this.app = DaldeVioApplication.getInstance();
  }

  @Override
  public final String getTitle() {
    return this.device.getName();
  }

  @Override
  public final CharSequence getSubtitle() {
    final CharSequence result;
    if (this.device.getSpeed() == Double.MIN_VALUE) {
      result = StyledText.buildStyledText("", this.app
          .getString(R.string.no_data));
    } else {
      String unit = "";
      // An unmatched unit leaves the label empty, so only the number is shown.
      switch (this.device.getUnit()) {
      case KilometerPerHour:
        // Each label carries its own leading space so that it is separated from the number.
        unit = " " + this.app.getString(R.string.km_h);
        break;
      case MeterPerSecond:
        unit = " " + this.app.getString(R.string.m_s);
        break;
      case Beaufort:
        unit = " " + this.app.getString(R.string.bft);
        break;
      case Knots:
        unit = " " + this.app.getString(R.string.kts);
        break;
      default:
        break;
      }
      // The German format gives a comma as decimal separator, and the minimum of one fraction
      // digit turns 4 into "4,0".
      final NumberFormat numberFormat = NumberFormat.getInstance(Locale.GERMAN);
      numberFormat.setMinimumFractionDigits(1);
      final WindMeterDevice windMeterDevice = this.device;
      // Only the part before the first space is localized, so "SW 225" gives the localized SW; a
      // direction with no space is passed whole.
      final String direction = windMeterDevice != null
          && windMeterDevice.getDirection() != null ? WindDirection
          .localizedDirection(windMeterDevice.getDirection().split(" ", 2)[0])
          : null;
      // With a direction the text is the direction, a space and the speed; without one it is just
      // the speed. For example, the localized SW and "4,0" are followed by the unit label.
      result = StyledText.buildStyledText((direction != null ? direction + " " : "")
          + numberFormat.format(this.device.getSpeed()), unit);
    }
    return result;
  }

  @Override
  public final int getItemType() {
    return R.drawable.ic_list_windmeter;
  }

  @Override
  public final Device getDevice() {
    return this.device;
  }
}
