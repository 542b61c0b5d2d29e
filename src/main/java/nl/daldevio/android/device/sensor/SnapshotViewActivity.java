/*
 * Displays a device's snapshot decoded from snapshot.jpg in the app's private files, and lets the
 * user share or delete it. onCreate closes the screen when the device extra or the decoded bitmap
 * is missing. Sharing writes the bitmap out as a JPEG on external storage at the moment a share
 * target is chosen and attaches that file to the target's intent. Deleting only reports back to
 * the caller through the result code.
 */
package nl.daldevio.android.device.sensor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.WazaBe.HoloEverywhere.sherlock.SActivity;
import com.WazaBe.HoloEverywhere.widget.Toast;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.actionbarsherlock.widget.ShareActionProvider.OnShareTargetSelectedListener;

import java.io.FileOutputStream;

import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.device.DeviceReferenceHelper;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * Shows the snapshot stored as snapshot.jpg in the app's files directory for the device
 * referenced in the intent extras.
 */
public class SnapshotViewActivity extends SActivity implements OnShareTargetSelectedListener {
	private static String logTag = "SnapshotViewer";
	private Device device;
	/**
	 * Decoded once in onCreate and reused when sharing.
	 */
	private Bitmap snapshot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snapshot_viewer);
		
		device = DeviceReferenceHelper.getDeviceFromBundle(getIntent().getExtras());
		if (device == null) {
			Log.e(logTag, "No device provided");
			finish();
		} else {
			// decodeFile returns null when the file is absent or cannot be decoded, and the branch
			// below then ends the activity.
			snapshot = BitmapFactory.decodeFile(getFilesDir() + "/snapshot.jpg");
			if (snapshot == null) {
				Log.e(logTag, "No bitmap provided");
				finish();
			} else {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setIcon(DeviceNavigator.getListIconResource(device));
				setTitle(device.getName());
				((ImageView) findViewById(R.id.snapshot_image)).setImageBitmap(snapshot);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ShareActionProvider shareProvider = new ShareActionProvider(getSupportActionBar()
				.getThemedContext());
		// Only the MIME type is set here; the file stream is attached later, in
		// onShareTargetSelected.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		shareProvider.setShareIntent(shareIntent);
		shareProvider.setOnShareTargetSelectedListener(this);
		menu.add(getString(R.string.menu_share))
				.setActionProvider(shareProvider)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		getSupportMenuInflater().inflate(R.menu.snapshot_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// Up behaves like the back button.
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_delete:
			// Reports the delete choice to the caller as result code 42; no file is removed here.
			setResult(42);
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
		String fileName = getString(R.string.snapshot_for_sensor_filename, device.getName());
		// The name comes from a format string filled with the device name, then gets a .jpg suffix
		// at the root of external storage.
		String path = Environment.getExternalStorageDirectory() + "/" + fileName + ".jpg";
		try {
			FileOutputStream fno = new FileOutputStream(path);
			try {
				// Quality 100 is JPEG's highest setting; the finally block closes the stream even
				// if compressing throws.
				snapshot.compress(Bitmap.CompressFormat.JPEG, 100, fno);
			} finally {
				fno.close();
			}
			intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
			// A file URI pointing to the copy just written, which the receiving app reads from
			// external storage.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
			startActivity(intent);
		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return true;
	}
	
}
