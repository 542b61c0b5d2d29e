/*
 * Shows one sensor's event history as a list grouped by date period. Sensors with a camera get a
 * snapshot row first, and smoke detectors get a test-alarm menu. When the activity is created, the
 * fragment hides the list behind a progress view and runs a log request through a ConfigTask.
 * onComplete receives that result, as well as the results of the smoke test and snapshot removal
 * commands that the dialog listeners start. A log result rebuilds the adapter's rows through
 * getListItems and shows the list again; a finished smoke test reloads the log; a removal rebuilds
 * the rows so the snapshot is fetched again. The listener classes read and write the
 * package-visible fields device, app, progressDialog and testLoader.
 */
package nl.daldevio.android.device.sensor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.app.ProgressDialog;
import com.WazaBe.HoloEverywhere.widget.LinearLayout;
import com.WazaBe.HoloEverywhere.widget.ListView;
import com.WazaBe.HoloEverywhere.widget.TextView;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceDetailsAdapter;
import nl.daldevio.android.device.DeviceDetailsFragment;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.list.rows.DetailRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.list.rows.TitleRow;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.request.device.sensor.SensorLogCommand;
import nl.daldevio.api.request.device.sensor.SensorRemoveSnapshotCommand;
import nl.daldevio.device.smoke.TestSmokeDevice;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorEvent;
import nl.daldevio.device.SensorState;
import nl.daldevio.device.SensorType;
import nl.daldevio.weather.R;

public final class SensorDetailFragment extends DeviceDetailsFragment implements ConfigCallback {
	
	/**
	 * Set from getDevice in onCreateView, so every method that reads it must run after the view
	 * has been created.
	 */
	SensorDevice device;

	DaldeVioApplication app = DaldeVioApplication.getInstance();

	/**
	 * Task for the log request. Its listener is cleared in onStop and onDetach and set again in
	 * onStart, so the task holds no listener while the fragment is stopped or detached.
	 */
	private ConfigTask loader = null;
	/**
	 * Smoke-test task, set by TestAlarmClickListener; onDetach clears its listener.
	 */
	ConfigTask testLoader = null;
	
	/**
	 * Stays null until a log request succeeds. While it is null, getListItems returns an empty
	 * list, so not even the snapshot row appears.
	 */
	private List<SensorEvent> logEntries = null;
	/**
	 * Records which of the list or the progress view is showing, so repeated requests for the same
	 * state return early and replay no animation.
	 */
	boolean listShown;
	
	ProgressDialog progressDialog;
	public ListView listView;
	private LinearLayout emptyContainer;
	private FrameLayout listContainer;
	private LinearLayout progressContainer;
	private String logTag = "SensorDetails";
	private AlertDialog dialog;

	@Override
	protected boolean shouldReloadOnStatus() {
		return false;
	}
	
	@Override
	protected AbstractGraphFragment createGraphFragment() {
		return null;
	}
	
	/**
	 * Swaps visibility between the progress container and the list container, cross-fading them
	 * when aAnimate is true.
	 */
	private void setListShownAnimated(boolean aShown, boolean aAnimate) {
		
	    if (listShown == aShown) {
	        return;
	    }
	    
	    listShown = aShown;
	    if (aShown) {
	        if (aAnimate) {
	            progressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
	            listContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
	        }
	        progressContainer.setVisibility(View.GONE);
	        listContainer.setVisibility(View.VISIBLE);
	    } else {
	        if (aAnimate) {
	            progressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
	            listContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
	        }
	        progressContainer.setVisibility(View.VISIBLE);
	        // The list becomes INVISIBLE rather than GONE, so it keeps its layout space while the
	        // progress view shows.
	        listContainer.setVisibility(View.INVISIBLE);
	    }
	}
	
	@Override
	public void setListShown(boolean aShown) {
	    setListShownAnimated(aShown, true);
	}
	
	@Override
	public void setListShownNoAnimation(boolean shown) {
        setListShownAnimated(shown, false);
    }	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		device = (SensorDevice)getDevice();

		View root = inflater.inflate(R.layout.list_content, container, false);

		this.emptyContainer = (LinearLayout)root.findViewById(android.R.id.empty);
		this.listView = (ListView)root.findViewById(android.R.id.list);
		this.listContainer = (FrameLayout)root.findViewById(R.id.listContainer);
		this.progressContainer = (LinearLayout)root.findViewById(R.id.progressContainer);
		
		// The fragment starts with listShown true so that the hide call in onActivityCreated does
		// not return early and actually swaps in the progress view.
		this.listShown = true;
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		
		// Show progress and hide list until loaded
		this.setListShownAnimated(false, true);
		
		// Because the field is cleared first, the else branch is never taken here, and each
		// activity creation starts a fresh log request.
		loader = null;
		if (loader == null) {
			loader = new ConfigTask(this, new SensorLogCommand(app.getConnection(), device));
			loader.execute();
		} else {
			loader.setListener(this);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		if (loader != null) {
			loader.setListener(null);
		}
		
		if (testLoader != null) {
			testLoader.setListener(null);
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    super.onCreateOptionsMenu(menu, inflater);

	    // Smoke detectors offer a test alarm
	    if (device.getSensorType() == SensorType.Smoke) {
	        inflater.inflate(R.menu.smoke_menu, menu);
	    }
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_test:
        		// The confirmation dialog is kept in the dialog field; its positive button starts
        		// the smoke test through TestAlarmClickListener.
        		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        		builder.setCancelable(true);
        		builder.setTitle(R.string.test_alarm);
        		builder.setMessage(R.string.your_detector_beep_test);

        		builder.setPositiveButton(R.string.test_alarm, new TestAlarmClickListener(this));
        		builder.setNegativeButton(getString(R.string.dialog_cancel), new TestCancelClickListener(this));

        		dialog = builder.create();
        		dialog.show();
                return true;

                default:
                    return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Only the snapshot row reacts, and only once its bitmap has loaded; clicks on title rows
		// or log rows do nothing.
		ListRow item = (ListRow)this.getListAdapter().getItem(position);

		if (item instanceof SnapshotListItem) {
			SnapshotListItem remote = (SnapshotListItem)item;
			if (remote.getBitmap() != null) {
				Bitmap bitmap = remote.getBitmap();
				
				try {
					// The bitmap is written as a quality-100 JPEG to the app-private file
					// snapshot.jpg (mode 0) before the viewer starts. The fragment's own arguments
					// are passed along as extras.
					FileOutputStream fos = getActivity().openFileOutput("snapshot.jpg", 0);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
					
					Intent showSnapshotIntent = new Intent(getActivity(), SnapshotViewActivity.class);
					showSnapshotIntent.putExtras(this.getArguments());
					// Request code 1 is the one onActivityResult checks for.
					startActivityForResult(showSnapshotIntent, 1);
				} catch (Throwable t) {
					// Any throwable from writing the file or starting the activity is logged and
					// reported with a toast instead of propagating.
					Log.e(logTag, "Failed to show snapshot: " + t.getMessage(), t);
					Toast.makeText(getActivity(), R.string.failed_to_show_snapshot, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // Asks for confirmation to remove the snapshot only when the viewer started with request
	    // code 1 returns result code 42; all other results are ignored.
	    if (requestCode == 1 && resultCode == 42) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    		builder.setTitle(getString(R.string.remove_snapshot));
    		builder.setMessage(String.format(getString(R.string.are_you_sure_remove_snapshot_for_sensor), device.getName()));
    		builder.setCancelable(true);

    		builder.setNegativeButton(getString(R.string.dialog_cancel), new RemoveCancelClickListener(this));
    		builder.setPositiveButton(getString(R.string.dialog_remove), new RemoveSnapshotClickListener(this));

    		dialog = builder.create();
    		dialog.show();
	    }
	}

	@Override
	public void onStart() {
		super.onStart();

		if (this.loader != null) {
			this.loader.setListener(this);
		}
	}

	@Override
	public void onStop() {
		this.loader.setListener(null);
		
		super.onStop();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected List<ListRow> getListItems() {
		// Builds rows in log order: an optional snapshot title and row, then, for each dated
		// entry, a period title when the period changes and a detail row holding the formatted
		// time and the state.
		List<ListRow> rows = new ArrayList<ListRow>();

		if (this.logEntries == null) {
			return rows;
		}

		if (device.hasCamera()) {
			rows.add(new TitleRow(R.string.most_recent_snapshot));
			rows.add(new SnapshotListItem(device));
		}
		
		DatePeriod previousPeriod = null;
		for (SensorEvent log : this.logEntries) {
			Date timestamp = log.getTimestamp();
			// Both the entry and today are truncated to midnight in the default zone, so the
			// comparisons below work by calendar day only.
			org.joda.time.DateMidnight day = new org.joda.time.DateMidnight(timestamp);

			org.joda.time.DateMidnight today = new org.joda.time.DateMidnight();

			DatePeriod period = null;
			// Entries for which today.isBefore(day) holds keep a null period and get no row.
			if (!today.isBefore(day)) {
				if (day.isEqual(today)) {
					period = DatePeriod.Today;
				} else if (day.isEqual(today.minusDays(1))) {
					period = DatePeriod.Yesterday;
				} else if (day.isEqual(today.withDayOfWeek(1)) || day.isAfter(today.withDayOfWeek(1))) {
					period = DatePeriod.ThisWeek;
				} else if (day.isEqual(today.withDayOfWeek(1).minusWeeks(1)) || day.isAfter(today.withDayOfWeek(1).minusWeeks(1))) {
					period = DatePeriod.LastWeek;
				} else {
					period = DatePeriod.Earlier;
				}
			}
			
			if (period != null) {
				// A header is added only when the period differs from the previous entry's, so
				// entries of one period share a single header only when they are adjacent in the
				// log.
				if (period != previousPeriod) {
					String title = "";
					switch (period) {
					case Today:
						title = this.getSActivity().getString(R.string.today);
						break;

					case Yesterday:

						title = this.getSActivity().getString(R.string.yesterday);
						break;

					case ThisWeek:
						title = this.getSActivity().getString(R.string.this_week);
						break;

					case LastWeek:
						title = this.getSActivity().getString(R.string.last_week);
						break;

					case Earlier:
						title = this.getSActivity().getString(R.string.earlier);
						break;
					}
					rows.add(new TitleRow(title));
					
					previousPeriod = period;
				}
					
				// Now we need to format the date
				String formatted = "";
				switch (period) {
				case Today:
				case Yesterday:
					// Today and Yesterday share one pattern; each pattern is a string resource
					// handed to SimpleDateFormat.
					formatted = formatDate(timestamp, R.string.log_date_today);
					break;

				case ThisWeek:
					formatted = formatDate(timestamp, R.string.log_date_this_week);
					break;

				case LastWeek:
					formatted = formatDate(timestamp, R.string.log_date_last_week);
					break;

				case Earlier:
					formatted = formatDate(timestamp, R.string.log_date_earlier);
					break;
				}
				
				CharSequence description;
				// The state wording comes from SensorListItem, so log rows and the sensor list
				// describe states the same way.
				String text = SensorListItem.describeState(device.getSensorType(), log.getState());
				// Active entries go through buildStyledText, while other states are wrapped in &&
				// markers and passed to applyStyles, so the two kinds are styled differently.
				if (log.getState() == SensorState.Active) {
					description = StyledText.buildStyledText(text, "");
				} else {
					StringBuilder builder = new StringBuilder();
					builder.append("&&");
					builder.append(text);
					builder.append("&&");
					description = StyledText.applyStyles(builder.toString());
				}

				rows.add(new DetailRow(formatted, description));
			}
		}

		return rows;
	}

	private String formatDate(Date timestamp, int formatId) {
		// A new SimpleDateFormat is built on each call from the localized pattern and uses the
		// default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat(getString(formatId));
		return format.format(timestamp);
	}

	@Override
	public void onComplete(DeviceRequest request, Result result) {
		// Results that arrive while the fragment is not visible are only logged; the progress
		// dialog and the list stay as they are.
		if (!isVisible()) {
			Log.d(logTag, "Ignoring " + request.getClass().getSimpleName() + " response as we're not visible.");
			return;
		}

		if (request instanceof SensorRemoveSnapshotCommand) {
		    if (progressDialog != null) {
		    	progressDialog.dismiss();
		    }
		    
			if (result == Result.Success) {
				Toast.makeText(getActivity(), getString(R.string.successfully_removed_snapshot), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), getString(R.string.failed_to_remove_snapshot), Toast.LENGTH_SHORT).show();
			}

			// Rebuilding the rows creates a new SnapshotListItem with needsLoad true, so the
			// snapshot row fetches the image again after a removal.
			DeviceDetailsAdapter adapter = (DeviceDetailsAdapter)getListAdapter();
			adapter.setItems(getListItems());
			adapter.notifyDataSetChanged();
		} else if (request instanceof TestSmokeDevice) {
			// This indicates we finished the test, so now reload the log
			setListShown(false);
			
			// The new log task replaces the field, so onStop and onDetach now clear this task's
			// listener.
			loader = new ConfigTask(this, new SensorLogCommand(app.getConnection(), device));
			loader.execute();
		} else {
			if (result == Result.Success) {
				// Every request other than removal and smoke test is handled as the log command,
				// so the cast requires that only SensorLogCommand reaches this branch.
				logEntries = ((SensorLogCommand)request).getLogs();

				DeviceDetailsAdapter adapter = (DeviceDetailsAdapter)getListAdapter();
				adapter.setItems(getListItems());
				adapter.notifyDataSetChanged();

				// When no rows result, the empty layout is inflated into the empty container with
				// a no-history message; each such result adds one more inflated view.
				if (adapter.getCount() == 0) {
					emptyContainer.addView(getLayoutInflater().inflate(R.layout.empty_devices, null, false));
					TextView t = (TextView)emptyContainer.findViewById(R.id.empty_message);
					t.setText(R.string.no_history_available);
				}
				
				// When the data has been loaded, show the list again
				setListShown(true);
			} else {
				// On failure only a toast appears, and the progress view stays in place because
				// setListShown(true) is not reached.
				Toast.makeText(getActivity(), getString(R.string.failed_load_sensor_log), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
