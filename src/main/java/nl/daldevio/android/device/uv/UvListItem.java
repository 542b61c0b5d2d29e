/*
 * Adapts a UV meter device to a list row. The title is the device name, the subtitle is the
 * current UV index or a no-data text, and the row type is the UV meter icon. The device itself is
 * exposed through DeviceProvider.
 */
package nl.daldevio.android.device.uv;

import java.text.NumberFormat;
import java.util.Locale;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.rows.base.BasicRow;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class UvListItem extends BasicRow implements DeviceProvider {

  private UvMeterDevice device;
  private DaldeVioApplication app;

  public UvListItem(final UvMeterDevice device) {
    super();
    this.device = device;
    this.app = DaldeVioApplication.getInstance();
  }

  @Override
  public final String getTitle() {
    return this.device.getName();
  }

  @Override
  public final CharSequence getSubtitle() {
    final CharSequence result;
    // Double.MIN_VALUE is the no-reading marker, compared exactly, and selects the no-data
    // subtitle.
    if (this.device.getUvIndex() == Double.MIN_VALUE) {
      result = StyledText.buildStyledText("", this.app
          .getString(R.string.no_data));

    } else {
      // The German locale fixes the decimal separator to a comma whatever the phone's locale, so
      // an index of 3.5 shows as "3,5" followed by " UVI".
      final NumberFormat numberFormat = NumberFormat.getInstance(Locale.GERMAN);
      result = StyledText.buildStyledText(numberFormat.format(this.device
          .getUvIndex()), " UVI");
    }
    return result;
  }

  @Override
  public final int getItemType() {
    return R.drawable.ic_list_uvmeter;
  }

  @Override
  public final Device getDevice() {
    return this.device;
  }
}
