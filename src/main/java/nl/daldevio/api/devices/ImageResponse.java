package nl.daldevio.api.devices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Parses an image response.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * ImageResponse r = new ImageResponse(rawResponse);
 * Bitmap img = r.getBitmap();
 * </pre></p>
 */
public final class ImageResponse {

  private Bitmap bitmap;

  /**
   * Instantiates a new get image response.
   *
   * @param bytes the image data as byte array
   */
  public ImageResponse(final byte[] bytes) {
    // A null array throws NullPointerException here. Bytes that cannot be decoded give a null
    // bitmap, not an exception.
    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }

  /**
   * Gets the image.
   *
   * @return the decoded image or null if the image could not be decoded
   */
  public final Bitmap getBitmap() {
    return bitmap;
  }
}
