/*
 * Animates a view's layout height between a floor of one pixel and a target height, requesting a
 * new layout on every frame. SnapshotLoader starts it to open the snapshot image row.
 */
package nl.daldevio.android.device.sensor;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation {
    final SnapshotLoader owner;

    int heightRange;
	View target;
	boolean expanding;
	int minHeight;

	public HeightAnimation(SnapshotLoader loader, View target, int height) {
	    owner = loader;
	    
		this.target = target;

		minHeight = 1;
		// The range leaves out the one-pixel floor. For a target of 481 px the range is 480, so at
		// t = 0.5 the height becomes 240 + 1 = 241.
		heightRange = height - minHeight;
		expanding = true;
	}

	@Override
	protected void applyTransformation(float t, Transformation transformation) {
		int offset;
		if (expanding) {
			// Expanding runs from the floor at t = 0 to the full target at t = 1; the other branch
			// runs the same range in reverse.
			offset = (int)(heightRange * t);
		} else {
			offset = (int)(heightRange * (1 - t));
		}

		ViewGroup.LayoutParams lp = target.getLayoutParams();
		lp.height = offset + minHeight;

		target.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
