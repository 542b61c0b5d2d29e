/*
 * A list row that shows a sensor's snapshot image, loaded in the background and cached on the row.
 * While needsLoad is true, bindHolder shows a progress bar and starts a SnapshotLoader. The loader
 * clears needsLoad and stores the bitmap, so later binds show the cached image, or a no-snapshot
 * message, without another request.
 */
package nl.daldevio.android.device.sensor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.WazaBe.HoloEverywhere.widget.ProgressBar;
import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.weather.R;

public final class SnapshotListItem extends ListRow {
	static DaldeVioApplication app = DaldeVioApplication.getInstance();

	SensorDevice device;

	private SnapshotLoader loader;
	/**
	 * Only SnapshotLoader.onPostExecute sets this to false; until then every bind starts a new
	 * loader.
	 */
	boolean needsLoad = true;
	/**
	 * Null both before loading and after a failed or empty load; needsLoad tells the two cases
	 * apart.
	 */
	Bitmap bitmap = null;
	
	public SnapshotListItem(SensorDevice aDevice) {
		this.device = aDevice;
	}

	@Override
	public int getLayoutId() {
		return R.layout.row_snapshot;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public ListItemHolder createHolder(View view) {
		ListItemHolder holder = new ListItemHolder();

		holder.view = view;
		holder.progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
		holder.title = (TextView)view.findViewById(R.id.title);
		holder.snapshotView = (ImageView)view.findViewById(R.id.snapshot_view);

		return holder;
	}

	@Override
	public ListItemHolder bindHolder(ListItemHolder holder) {
		// Every bind first resets the views to the loading look, so a view bound before does not
		// keep showing its previous image.
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.title.setVisibility(View.VISIBLE);
		holder.snapshotView.setVisibility(View.GONE);

		if (needsLoad) {
			loader = new SnapshotLoader(this);
			loader.holder = holder;
			loader.execute();
		} else {
			holder.progressBar.setVisibility(View.GONE);

			if (bitmap == null) {
				holder.title.setText(R.string.no_snapshot_available);
			} else {
				holder.title.setVisibility(View.GONE);
				holder.snapshotView.setImageBitmap(bitmap);
				holder.snapshotView.setVisibility(View.VISIBLE);
			}
		}

		return null;
	}
}
