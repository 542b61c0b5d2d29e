/*
 * Shows a dashboard for the first EnergyLink in the application's device list. It has an aggregate
 * value, two energy bars on a shared scale, a sun icon, a horizontal row of tiles (one per meter
 * channel and one per energy meter device) and a graph fragment in a side frame. onCreateView
 * picks the layout from whether the secondary frame already holds this fragment. onActivityCreated
 * then loads the readings, attaches the graph and, when a secondary frame is open, opens details.
 * onStart and onStop register and unregister the status receiver, and onResume posts a delayed
 * dashboard refresh. Clicking a tile opens details by one of three routes and redraws the
 * dashboard to highlight the selection.
 */
package nl.daldevio.android.device.energylink;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.sherlock.SBase;
import com.WazaBe.HoloEverywhere.sherlock.SFragment;
import com.WazaBe.HoloEverywhere.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceDetailsActivity;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.device.DeviceReference;
import nl.daldevio.android.device.DeviceReferenceHelper;
import nl.daldevio.android.device.DetailsNavigator;
import nl.daldevio.android.device.meter.energy.EnergyMeterDetailsFragment;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.widget.EnergyBar;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.device.MeterChannel;
import nl.daldevio.device.MeterReadings;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class EnergyLinkFragment extends SFragment {

	
	/**
	 * Set whenever details are opened; the scroll task clears it after scrolling, so only the
	 * first refresh after opening triggers a scroll.
	 */
	boolean detailOpened;
	/**
	 * True when the activity has a secondary frame holding some other fragment; that frame is then
	 * hidden and details are routed through DeviceNavigator.
	 */
	boolean secondaryFrameOpen;
	/**
	 * True when this fragment itself occupies the secondary frame; details then go through
	 * MainActivity's menu selection.
	 */
	private boolean onePane;
	private EnergyBar usedBar;
	private TextView aggregateView;
	private EnergyBar s1Bar;
	/**
	 * Either a MeterChannel or an EnergyMeterDevice; compared with each tile's tag to pick the
	 * highlighted tile and the scroll target.
	 */
	Object selectedItem;
	LinearLayout dashboard;
	private EnergyLinkDevice energyLink;
	private ImageView sunIcon;
	private BroadcastReceiver statusReceiver = new EnergyLinkRefreshReceiver(this);
	/**
	 * Fixes the order of the channel tiles, which always precede the device tiles.
	 */
	private MeterChannel[] types = new MeterChannel[] { MeterChannel.Aggregate, MeterChannel.S1, MeterChannel.Used, MeterChannel.Gas, MeterChannel.S2 };
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		onePane = false;
		View root;
		// If this fragment is the one in the secondary frame, the one-pane layout is used.
		if (getActivity().findViewById(R.id.secondary_frame) != null && getSupportFragmentManager().findFragmentById(R.id.secondary_frame) instanceof EnergyLinkFragment) {
			root = inflater.inflate(R.layout.details_energylink_onepane);
			onePane = true;
		} else {
			root = inflater.inflate(R.layout.details_energylink);			
		}
		
		
		aggregateView = (TextView)root.findViewById(R.id.aggregate_power);
		s1Bar = (EnergyBar)root.findViewById(R.id.energybar_s1);
		usedBar = (EnergyBar)root.findViewById(R.id.energybar_used);
		sunIcon = (ImageView)root.findViewById(R.id.solar_sun);
		
		secondaryFrameOpen = false;
		// Any other fragment in the secondary frame means details can be shown beside the
		// dashboard, so the frame is hidden.
		if (getActivity().findViewById(R.id.secondary_frame) != null && !(getSupportFragmentManager().findFragmentById(R.id.secondary_frame) instanceof EnergyLinkFragment)) {
			secondaryFrameOpen = true;
			getActivity().findViewById(R.id.secondary_frame).setVisibility(View.GONE);
		}
		
		((ImageView)root.findViewById(R.id.energybar_s1_img)).setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.energyBarS1Color)));
		((ImageView)root.findViewById(R.id.energybar_used_img)).setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.energyBarS2Color)));
		
		return root;
	}
	
	
	/**
	 * Returns the first device whose type is EnergyLink, or null when the device list is null or
	 * holds none. As a side effect it renames the matched device to "EnergyLink".
	 */
	private static EnergyLinkDevice findEnergyLink() {
		if (DaldeVioApplication.getInstance().getDevices() == null) {
			return null;
		}
		
		for (Device device : DaldeVioApplication.getInstance().getDevices()) {
			if (device.getType() == DeviceType.EnergyLink) {
				device.setName("EnergyLink");
				return (EnergyLinkDevice)device;
			}
		}
		
		return null;
	}
	
	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		dashboard = (LinearLayout)getActivity().findViewById(R.id.energy_dashboard);
		
		energyLink = findEnergyLink();
		
		if (energyLink == null) {
			// Without an EnergyLink the fragment navigates back and skips the rest of the setup.
			DetailsNavigator.navigateBack(this);
		} else {
			energyLink = findEnergyLink();
		
			if (energyLink != null) {
				final MeterReadings aggregate = energyLink.getReading(MeterChannel.Aggregate);
				final MeterReadings used = energyLink.getReading(MeterChannel.Used);
				final MeterReadings s1 = energyLink.getReading(MeterChannel.S1);

				// If any one of the three readings is missing, the bars are cleared and "--" is
				// shown instead of partial data.
				if (aggregate == null || s1 == null || used == null) {
					aggregateView.setText("--");
					s1Bar.clear();
					usedBar.clear();
				} else {
					// Both bars share one scale, the largest of the four values. For example, S1
					// 300/500 and used 800/200 give a maximum of 800, so S1 fills 300/800 and used
					// fills 800/800.
					final int maximum = Math.max(
							Math.max(s1.getOtherValue().intValue(), s1.getValue().intValue()), 
							Math.max(used.getOtherValue().intValue(), used.getValue().intValue()));
					aggregateView.setText(aggregate.getValue().toString());
					s1Bar.setValue(s1.getValue(), maximum);
					usedBar.setValue(used.getValue(), maximum);
				} 
				
				if (isVisible()) {
					refreshDashboard();
				}
				
				// A negative aggregate, for example -150, selects the happy sun. Otherwise a
				// positive S1 value selects the gray sun, and in all other cases the icon is
				// transparent.
				if (aggregate != null && aggregate.getValue().intValue() < 0) {
					sunIcon.setImageResource(R.drawable.ic_el_sun_happy);
				} else if (s1 != null && s1.getValue().intValue() > 0) {
					sunIcon.setImageResource(R.drawable.ic_el_sun_gray);
				}  else {
					sunIcon.setImageResource(R.drawable.transparent);
				}
			}
		
			// The status receiver is registered in onStart.
			
			if (getActivity().findViewById(R.id.energy_graph_frame) != null || getActivity().findViewById(R.id.secondary_frame) != null) {
	
				// A saved graph position is written into the fragment's own arguments so that
				// args.putAll passes it on to the new graph fragment.
				if (savedInstanceState != null && savedInstanceState.containsKey("nl.daldevio.graph.position")) {
					getArguments().putInt("nl.daldevio.graph.position", savedInstanceState.getInt("nl.daldevio.graph.position"));
				}
				
				AbstractGraphFragment graphFragment = new EnergyLinkGraphFragment();

				Bundle args = new Bundle();
				args.putAll(getArguments());
				args.putParcelable("nl.daldevio.device", new DeviceReference(energyLink));
				graphFragment.setArguments(args);
	
				final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	            transaction.disallowAddToBackStack();
	
				// The graph goes into the dedicated graph frame when the layout has one, and into
				// the secondary frame otherwise.
				transaction.replace(getActivity().findViewById(R.id.energy_graph_frame) != null ? R.id.energy_graph_frame : R.id.secondary_frame, graphFragment);
				transaction.commit();
			}
			
			// The details to open come from the arguments: an energy meter device first, then a
			// stored channel, with Aggregate as the fallback.
			if (secondaryFrameOpen) {
				final Device device = DeviceReferenceHelper.getDeviceFromBundle(getArguments());
	
	            if (device != null && device instanceof EnergyMeterDevice) {
	            	showDeviceDetails((EnergyMeterDevice)device);
	            } else if (getArguments() != null && getArguments().containsKey("nl.daldevio.energylink.details.type")) {
	            	showTypeDetails((MeterChannel) getArguments().getSerializable("nl.daldevio.energylink.details.type"));
	            } else {
	            	showTypeDetails(MeterChannel.Aggregate);
	            }
			}
			
			String title = energyLink.getName();
			// When the active menu entry is Energy, the energy menu label replaces the device name
			// as the title.
			if (getArguments() != null && getArguments().containsKey("nl.daldevio.menu.active") && (MenuEntry) getArguments().getSerializable("nl.daldevio.menu.active") == MenuEntry.Energy) title = getString(R.string.menu_energy);
			getSActivity().setTitle(title);
			((SBase) getSActivity()).getSherlock().getActionBar().setIcon(DeviceNavigator.getListIconResource(energyLink));
		}
	}
	
	
	@Override
	public final void onStart() {
		super.onStart();
		// The receiver is registered only when an EnergyLink exists; onStop swallows the
		// IllegalArgumentException that unregisterReceiver throws for a receiver that was never
		// registered.
		if (energyLink != null) {
			getActivity().registerReceiver(statusReceiver, new IntentFilter("nl.daldevio.android.STATUS_UPDATED"));
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// The refresh runs 10 ms later, and EnergyLinkRefreshTask skips it if the fragment is no
		// longer visible by then.
		new Handler().postDelayed(new EnergyLinkRefreshTask(this), 10);
	}
	
	@Override
	public final void onStop() {
		super.onStop();
		
		try {
			getActivity().unregisterReceiver(statusReceiver);
		} catch (Exception e) { }
	}
	
	
	/**
	 * Returns null for the sentinel values, and addItem turns null into a greyed or "no data"
	 * tile. The German locale gives a comma decimal and dot grouping, so 1234.5 with " kWh"
	 * becomes "1.234,5 kWh".
	 */
	private static String formatValue(final double value, final String unit) {
		
		// Minimum values mark a missing reading
		if (value == Double.MIN_VALUE || value == Integer.MIN_VALUE) return null;
		
		final NumberFormat format = NumberFormat.getInstance(Locale.GERMAN);
		return format.format(value) + unit;
	}

	
	/**
	 * Rebuilds the tile row from scratch on every call. Channel tiles come first in the order of
	 * types, then favourite energy meters, then the remaining meters. Finally the view is scrolled
	 * to the selection.
	 */
	final void refreshDashboard() {
		dashboard.removeAllViews();
		
		for (MeterChannel type : types) {
			MeterReadings reading = energyLink.getReading(type);
			String text = null;
			int resource = R.drawable.ic_el_plug;
			
			switch (type) {
			case Gas:
				resource = R.drawable.ic_el_gas;
				if (reading != null) text = formatValue(reading.getPower().doubleValue(), " m3");
				break;
			case S1:
				resource = R.drawable.ic_el_solar;
				// When getIntValue(1) is 0 the S1 reading is treated as missing; S2 does the same
				// with index 2 and, unlike the others, formats getValue in Watt instead of
				// getPower.
				if (energyLink.getIntValue(1) == 0) reading = null;
				if (reading != null) text = formatValue(reading.getPower().doubleValue(), " kWh");
				break;
			case S2:
				if (energyLink.getIntValue(2) == 0) reading = null;
				if (reading != null) {
					text = formatValue(reading.getValue().intValue(), " Watt");
				}
				break;
			case Used:
				if (reading != null) text = formatValue(reading.getPower().doubleValue(), " kWh");
				break;
			case Aggregate:
				resource = R.drawable.ic_el_house;
				if (reading != null) text = formatValue(reading.getPower().doubleValue(), " kWh");
				break;
			default:
				resource = R.drawable.transparent;
			}
			
			addItem(resource, text, type);
		}
		
		final List<Device> devices = DaldeVioApplication.getInstance().getDeviceList().getDevices();
		
		if (devices != null) {
			for (Device device : devices) {
				if (device instanceof EnergyMeterDevice && device.isFavorite()) {
					addDeviceItem((EnergyMeterDevice)device);
				}
			}

			for (Device device : devices) {
				if (device instanceof EnergyMeterDevice && !device.isFavorite()) {
					addDeviceItem((EnergyMeterDevice)device);
				}
			}
		}
		
		dashboard.setVisibility(View.VISIBLE);
		
		if (selectedItem != null && detailOpened && secondaryFrameOpen) {
			// The scroll is delayed so that the freshly added tiles are laid out before
			// EnergyLinkScrollTask reads their left edge.
			new Handler().postDelayed(new EnergyLinkScrollTask(this), 100);
		}
	}


	private void addDeviceItem(final EnergyMeterDevice device) {
		addItem(
				R.drawable.ic_list_energymeter, 
				formatValue(device.getPower(), " Watt"),
				device);
	}

	private void addItem(final int resource, final String text, final Object tag) {
		boolean active = true;
		final LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.dashboard_energy_item, null);
		// Each tile is a quarter of the scroll view's width, so four fit on screen; a width of 800
		// px gives 200 px tiles.
		item.setLayoutParams(new ViewGroup.LayoutParams(getView().findViewById(R.id.scrollView).getWidth() / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
		item.setTag(tag);
		
		
		((ImageView) item.findViewById(R.id.item_icon)).setImageResource(resource);
		
		// Missing text greys out Gas and S2 tiles and makes them unclickable; any other tile shows
		// "no data" but can still be clicked.
		if (text != null) {
			((TextView) item.findViewById(R.id.item_text)).setText(text);
		} else {
			
			// Gas and S2 without data are greyed out and cannot be opened
			if (tag instanceof MeterChannel && ((MeterChannel)tag == MeterChannel.Gas || (MeterChannel)tag == MeterChannel.S2)) {
				((ImageView) item.findViewById(R.id.item_icon)).setColorFilter(new LightingColorFilter(Color.BLACK, 0xffb0b0b0));
				((TextView) item.findViewById(R.id.item_text)).setTextColor(0xffb0b0b0);
				((TextView) item.findViewById(R.id.item_text)).setText(EnergyTypeLabels.getTypeLabel((MeterChannel)tag));
				active = false;
			} else {
				((TextView) item.findViewById(R.id.item_text)).setText(R.string.no_data);
			}
		}

		// The highlight appears only while a secondary frame is open, because only then are the
		// details visible beside the row.
		if (selectedItem != null && selectedItem.equals(tag) && secondaryFrameOpen) {
			item.setBackgroundResource(R.drawable.eblock_active);
		}
		
		if (active) item.setOnClickListener(new ItemClickListener(this, tag));
		
		dashboard.addView(item);
	}

	/**
	 * Records the device as the selection and opens its meter details by one of three routes. With
	 * a secondary frame open, DeviceNavigator shows the fragment; in one-pane mode MainActivity
	 * selects the EnergyLink menu with the arguments; otherwise a DeviceDetailsActivity is started
	 * for result.
	 */
	final void showDeviceDetails(final EnergyMeterDevice device) {
		selectedItem = device;
		
		Fragment fragment = new EnergyMeterDetailsFragment();

		Bundle args = new Bundle();

		args.putAll(getArguments());
		args.putParcelable("nl.daldevio.device", new DeviceReference(device));

		fragment.setArguments(args);

		if (secondaryFrameOpen) {
			DeviceNavigator.showFragment(getSActivity(), fragment, DeviceDetailsActivity.class);
		} else if (onePane){
			MainActivity ma = (MainActivity)getActivity();
			ma.selectMenuItem(MenuEntry.EnergyLink, args);
		} else {
			Intent intent = new Intent(getActivity(), DeviceDetailsActivity.class);
			intent.putExtras(args);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			getActivity().startActivityForResult(intent, 10);
		}
		
		// Setting the flag before the refresh makes the redraw highlight the selected tile and
		// schedule the scroll to it.
		detailOpened = true;
		refreshDashboard();
	}
	
	/**
	 * Same three routes as showDeviceDetails, but the arguments carry the EnergyLink itself plus
	 * the chosen channel, and EnergyDetailsFragment is the fragment shown.
	 */
	final void showTypeDetails(final MeterChannel type) {
		selectedItem = type;
		
		Fragment fragment = new EnergyDetailsFragment();

		Bundle args = new Bundle();

		args.putAll(getArguments());
		args.putParcelable("nl.daldevio.device", new DeviceReference(energyLink));
		args.putSerializable("nl.daldevio.energylink.details.type", type);
		fragment.setArguments(args);

		if (secondaryFrameOpen) {
			DeviceNavigator.showFragment(getSActivity(), fragment, DeviceDetailsActivity.class);
		} else if (onePane){
			MainActivity ma = (MainActivity)getActivity();
			ma.selectMenuItem(MenuEntry.EnergyLink, args);
		} else {
			Intent intent = new Intent(getActivity(), DeviceDetailsActivity.class);
			intent.putExtras(args);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			getActivity().startActivityForResult(intent, 10);
		}
		
		detailOpened = true;
		refreshDashboard();
	}
}
