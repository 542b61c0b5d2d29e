/*
 * Shows the graph fragment chosen for the device in a one-pane layout and keeps track of which
 * graph page is visible. onCreate resolves the device, picks a fragment through
 * createGraphFragment, and finishes when either is missing. The page position comes from the
 * intent, or from saved state after a restart. That position is written back in
 * onSaveInstanceState and returned to the caller as a RESULT_OK extra on back or Up. A share
 * action offers a PNG send intent that the fragment turns into the actual share.
 */
package nl.daldevio.android.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.WazaBe.HoloEverywhere.sherlock.SActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;

import nl.daldevio.android.device.thermo.ThermoGraphFragment;
import nl.daldevio.android.device.wind.WindGraphFragment;
import nl.daldevio.android.device.energylink.EnergyLinkGraphFragment;
import nl.daldevio.android.device.rain.RainGraphFragment;
import nl.daldevio.android.device.uv.UvGraphFragment;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * Creates an Activity that shows a graph of device information.
 */
public class DeviceGraphActivity extends SActivity implements ShareActionProvider.OnShareTargetSelectedListener {

	/**
	 * Set in onCreate; the saving, back and share paths read it and its pager.
	 */
	private AbstractGraphFragment graphFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_frame_onepane);
		Device device = getDevice();
		if (device == null) {
			finish();
			return;
		}

		graphFragment = createGraphFragment(device);

		if (graphFragment == null) {
			finish();
			return;
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(DeviceNavigator.getListIconResource(device));
		setTitle(getString(R.string.graphs_for_device, device.getName()));

		// Example: the intent asks for page 2, the user moves to page 4 and rotates; the saved 4
		// wins over the intent's 2.
		int position = getIntent().getIntExtra("nl.daldevio.graph.position", 0);
		if (savedInstanceState != null && savedInstanceState.containsKey("nl.daldevio.graph.position")) {
			position = savedInstanceState.getInt("nl.daldevio.graph.position");
		}

		Bundle args = new Bundle();
		args.putAll(getIntent().getExtras());
		args.putInt("nl.daldevio.graph.position", position);
		// The copied extras go in first, so position and hideExpand always override whatever the
		// intent held under those keys.
		args.putBoolean("nl.daldevio.graph.hideExpand", true);
		args.putParcelable("nl.daldevio.device", getIntent().getParcelableExtra("nl.daldevio.device"));

		graphFragment.setArguments(args);
		
		// The fragment is replaced on every create, restarts included, so the position argument
		// above is what restores the page.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content_frame, graphFragment);
		transaction.commit();
	}

	protected Device getDevice() {
		return DeviceReferenceHelper.getDeviceFromBundle(getIntent().getExtras());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ShareActionProvider actionProvider = new ShareActionProvider(getSupportActionBar().getThemedContext());

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		actionProvider.setShareIntent(intent);
		actionProvider.setOnShareTargetSelectedListener(this);

		MenuItem menuItem = menu.add(getString(R.string.menu_share));
		menuItem.setActionProvider(actionProvider);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}
	
	@Override
	public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
		// The intent for the chosen target goes to the fragment to build the final share intent; a
		// null result starts nothing.
		Intent resultIntent = graphFragment.buildShareIntent(intent);
		if (resultIntent != null) {
			startActivity(resultIntent);
		}
		return true;
	}

	/**
	 * Creates the appropriate fragment for the device type passed
	 * 
	 * @param d the device to show graphs for
	 * @return the graph fragment, or null if the device type has no graph
	 */
	protected AbstractGraphFragment createGraphFragment(Device d) {
		//Energy details?
		if (d instanceof EnergyLinkDevice && getIntent().hasExtra("nl.daldevio.energylink.details.type")) {
			// An EnergyLink device opened with the details-type extra gets the energylink
			// EnergyGraphFragment; without that extra it falls through to the switch and gets
			// EnergyLinkGraphFragment. Two classes share the EnergyGraphFragment name, hence the
			// full package names.
			return new nl.daldevio.android.device.energylink.EnergyGraphFragment();
		}
		//Device type graph?
		switch (d.getType()) {
		case Thermometer:
			return new ThermoGraphFragment();
		case EnergyMeter:
			return new nl.daldevio.android.device.meter.energy.EnergyGraphFragment();
		case WindMeter:
			return new WindGraphFragment();
		case UvMeter:
			return new UvGraphFragment();
		case RainMeter:
			return new RainGraphFragment();
		case EnergyLink:
			return new EnergyLinkGraphFragment();
		// Types with no graph leave the switch and yield null, which makes onCreate finish.
		default:
			break;
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		if (item.getItemId() == android.R.id.home) {
			// Up shares the back path so the caller also receives the current page position.
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (graphFragment != null && graphFragment.getPager() != null) {
			outState.putInt("nl.daldevio.graph.position", graphFragment.getPager().getCurrentItem());
		}
	}

	@Override
	public void onBackPressed() {
		Intent in = new Intent();
		if (graphFragment != null && graphFragment.getPager() != null) {
			in.putExtra("nl.daldevio.graph.position", graphFragment.getPager().getCurrentItem());
		}
		setResult(RESULT_OK, in);
		finish();
	}
}
