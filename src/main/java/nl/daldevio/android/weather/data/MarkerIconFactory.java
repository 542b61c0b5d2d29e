/*
 * Draws white, anti-aliased text centred on a copy of a bitmap and wraps the result as a map
 * marker icon.
 */
package nl.daldevio.android.weather.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Makes map marker icons: a base bitmap with a text centred on it.
 */
public final class MarkerIconFactory {

	public static BitmapDescriptor createIcon(Bitmap base, String text) {
		// Drawing happens on a mutable ARGB_8888 copy, because a Canvas needs a mutable bitmap;
		// the base bitmap is left unchanged.
		Bitmap icon = base.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setARGB(255, 255, 255, 255);
		paint.setTextAlign(Paint.Align.CENTER);
		Rect bounds = measureText(text, paint);
		// Putting the baseline at half of height plus text height centres the text vertically. For
		// example, a 40-pixel icon with 10-pixel text gets baseline 25.
		new Canvas(icon).drawText(text, icon.getWidth() / 2f, (icon.getHeight() + bounds.height()) / 2f, paint);
		return BitmapDescriptorFactory.fromBitmap(icon);
	}

	public static Rect measureText(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}
}
