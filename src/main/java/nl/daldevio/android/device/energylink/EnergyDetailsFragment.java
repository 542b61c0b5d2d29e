/*
 * Builds the detail list for one EnergyLink meter channel and handles taps on it. The channel
 * comes from the fragment arguments. getListItems reads that channel's latest readings from the
 * device and turns them into labelled rows. The same arguments go unchanged to the graph fragment
 * and to the full-screen graph activity, so every screen shows the same channel. Gas gets two
 * value rows and every other channel four, and a link row to the graphs is added only when the
 * layout has no graph frame of its own.
 */
package nl.daldevio.android.device.energylink;

import static nl.daldevio.android.device.energylink.EnergyTypeLabels.getTypeLabel;
import static nl.daldevio.android.util.StyledText.buildStyledText;
import static nl.daldevio.device.MeterChannel.Gas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.WazaBe.HoloEverywhere.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.device.DeviceDetailsFragment;
import nl.daldevio.android.device.DeviceGraphActivity;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.list.rows.DetailRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.list.rows.GraphRow;
import nl.daldevio.android.list.rows.TextItem;
import nl.daldevio.android.list.rows.TitleRow;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.device.GasReadings;
import nl.daldevio.device.MeterChannel;
import nl.daldevio.device.MeterReadings;
import nl.daldevio.weather.R;

/**
 * Detail list for one EnergyLink channel, selected by the "nl.daldevio.energylink.details.type"
 * argument.
 */
public final class EnergyDetailsFragment extends DeviceDetailsFragment {

        @Override
        protected final AbstractGraphFragment createGraphFragment() {
                // The graph fragment gets this fragment's argument bundle, so it reads the same
                // channel key as this list.
                EnergyGraphFragment frag = new EnergyGraphFragment();
                frag.setArguments(getArguments());
                return frag;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);

                // The activity title is replaced only when the layout lacks the secondary frame.
                // It becomes the device name, a colon and a space, then the channel label.
                if (getActivity().findViewById(R.id.secondary_frame_en) == null) {
                        final MeterChannel channel = (MeterChannel) getArguments().getSerializable("nl.daldevio.energylink.details.type");
                        getActivity().setTitle(getDevice().getName() + ": " + getTypeLabel(channel));
                }
        }

        @Override
        protected final List<ListRow> getListItems() {
                final MeterChannel channel = (MeterChannel) getArguments().getSerializable("nl.daldevio.energylink.details.type");

                final EnergyLinkDevice device = (EnergyLinkDevice) getDevice();
                // A null reading is allowed; every row then keeps the no-data text set up below.
                final MeterReadings values = device.getReading(channel);

                final List<ListRow> rows = new ArrayList<>();

                // All five values start as the no-data text, so any row whose value is not filled
                // in below still shows something. Gas fills only value1 and value3; the other
                // channels fill value2 to value5.
                CharSequence value1 = buildStyledText("", getString(R.string.no_data));
                CharSequence value2 = buildStyledText("", getString(R.string.no_data));
                CharSequence value3 = buildStyledText("", getString(R.string.no_data));
                CharSequence value4 = buildStyledText("", getString(R.string.no_data));
                CharSequence value5 = buildStyledText("", getString(R.string.no_data));

                if (values != null) {
                        if (channel == Gas) {
                                value1 = buildStyledText(formatDecimal(((GasReadings) values).getGasValue()), "m3");
                                value3 = buildStyledText(formatDecimal(values.getPower()), " m3");
                        } else {
                                value2 = buildStyledText(formatInteger(values.getValue()), " W");
                                value3 = buildStyledText(formatDecimal(values.getPower()), " kWH");
                                // The number gets a W suffix, and the second styled part is an at
                                // sign followed by the text from getValueUnit; the max row does
                                // the same with getOtherValue and getOtherUnit.
                                value4 = buildStyledText(formatInteger(values.getValueTime()) + "W", " @ " + values.getValueUnit());
                                value5 = buildStyledText(formatInteger(values.getOtherValue()) + "W", " @ " + values.getOtherUnit());
                        }
                }

                // Gas uses value1 for its last-hour row; value2, value4 and value5 appear only in
                // the rows for the other channels.
                if (channel == Gas) {
                        rows.add(new DetailRow(getString(R.string.last_hour), value1));
                        rows.add(new DetailRow(getString(R.string.today), value3));
                } else {
                        rows.add(new DetailRow(getTypeLabel(channel), value2));
                        rows.add(new DetailRow(getString(R.string.today), value3));
                        rows.add(new DetailRow(getString(R.string.min_power), value4));
                        rows.add(new DetailRow(getString(R.string.max_power), value5));
                }

                // When a graph frame is on screen the graph is already visible, so the title and
                // link rows are left out.
                if (!hasGraphFrame()) {
                        rows.add(new TitleRow(R.string.graphs));
                        rows.add(new GraphRow(R.drawable.ic_list_graph, getString(R.string.view_graphs),
                                              getString(R.string.tap_to_view_graphs)));
                }

                return rows;
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
                ListRow row = (ListRow) getListAdapter().getItem(position);
                // A TextItem row opens DeviceGraphActivity with this fragment's arguments, but
                // only when no graph frame is shown. Any other row, or any tap while the frame is
                // present, goes to the superclass handler.
                if (row instanceof TextItem && !hasGraphFrame()) {
                        Intent intent = new Intent(getActivity(), DeviceGraphActivity.class);
                        intent.putExtras(getArguments());
                        startActivity(intent);
                } else {
                        super.onListItemClick(l, v, position, id);
                }
        }
}
