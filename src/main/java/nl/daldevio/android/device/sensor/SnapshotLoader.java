/*
 * Fetches a sensor's snapshot over the API on a background thread. On the UI thread it stores the
 * result on its SnapshotListItem and updates the row's views. The holder field must be set before
 * execute, because onPostExecute uses it. A found image is revealed by growing the image view from
 * one pixel to 240 dp over one second with HeightAnimation.
 */
package nl.daldevio.android.device.sensor;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request.device.sensor.SensorSnapshotCommand;
import nl.daldevio.weather.R;

final class SnapshotLoader extends AsyncTask<Void, Void, Bitmap> {
    private final SnapshotListItem owner;
    /**
     * Assigned by SnapshotListItem.bindHolder just before execute.
     */
    ListItemHolder holder;

	SnapshotLoader(final SnapshotListItem owner) {
        this.owner = owner;
    }

    @Override
	protected Bitmap doInBackground(Void... params) {
		return loadBitmap();
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		try {
			// Save the bitmap for reuse
			owner.needsLoad = false;
			owner.bitmap = result;

			holder.progressBar.setVisibility(View.GONE);

			if (result == null) {
				holder.title.setText(R.string.no_snapshot_available);
			} else {
				holder.title.setVisibility(View.GONE);
				holder.snapshotView.setImageBitmap(result);
				
				// Make it animate open nicely
				ViewGroup.LayoutParams lp = holder.snapshotView.getLayoutParams();
				// Starting at one pixel matches the HeightAnimation floor, so the first frame does
				// not jump.
				lp.height = 1;
				
				holder.snapshotView.setVisibility(View.VISIBLE);
				
				// 240 dp converted to pixels for the current screen. At density 2.0 this is 480
				// px, which gives HeightAnimation a range of 479.
				int expandedHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, SnapshotListItem.app.getResources().getDisplayMetrics());
				HeightAnimation animation = new HeightAnimation(this, holder.snapshotView, expandedHeight);
				animation.setDuration(1000);
				holder.snapshotView.startAnimation(animation);
			}
		} catch (Throwable t) {
			// The result is logged together with the throwable.
			Log.e("SnapshotLoader", "Failed to handle result: " + result, t);
		}
	}

	private Bitmap loadBitmap() {
		Endpoint e = SnapshotListItem.app.getConnection();

		try {
			SensorSnapshotCommand command = new SensorSnapshotCommand(e, owner.device);
			command.performGet();
			return command.getSnapshot();
		} catch (ApiException e1) {
			return null;
		}
	}
}
