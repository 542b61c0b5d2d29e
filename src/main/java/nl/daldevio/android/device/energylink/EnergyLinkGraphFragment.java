/*
 * Supplies the combined EnergyLink graph, which plots several channels on one chart across live,
 * day, week, month and year intervals. The live interval is never fetched: queueGraph marks it
 * ready with an empty placeholder and displays it, and getLiveData builds its values from the
 * device's current readings. For the other intervals, buildGraphData joins one series per channel
 * into a single JSON array. The day uses S1, Used and Aggregate; the longer ranges use only S1 and
 * Used, and month and year series are also condensed by GraphHelper.
 */
package nl.daldevio.android.device.energylink;

import static nl.daldevio.device.MeterChannel.Aggregate;
import static nl.daldevio.device.MeterChannel.S1;
import static nl.daldevio.device.MeterChannel.Used;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.graph.GraphHelper;
import nl.daldevio.android.graph.GraphLoadState;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.device.MeterChannel;
import nl.daldevio.device.MeterReadings;
import nl.daldevio.device2.Device;

import org.json.JSONArray;

public final class EnergyLinkGraphFragment extends AbstractGraphFragment {

        @Override
        public final void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
        }

        @Override
        public final String getGraphId() {
                return "energylink";
        }

        @Override
        public final List<String> getIntervals() {
                // Live is listed first and, unlike the other intervals, is handled locally by
                // queueGraph.
                return Arrays.asList(                                                                                                                                                                                                                                                                                                        "live", "day", "week", "month", "year"                                                                                     );
        }

        @Override
        protected final void queueGraph(Device device, String graphInterval, String graphId) {
                if (graphInterval.equals("live")) {
                        // Live is marked available and given an empty JSON array as its data
                        // before it is displayed, so no request is queued for it; every other
                        // interval goes through the superclass queue.
                        getGraphState().availability.put(graphInterval, GraphLoadState.Available);
                        getGraphState().data.put(graphInterval, "[]");
                        displayGraph(graphInterval);
                } else {
                        super.queueGraph(device, graphInterval, graphId);
                }
        }

        @Override
        protected final String getLiveData() {
                EnergyLinkDevice device = (EnergyLinkDevice) getDevice();

                if (device != null) {
                        // The order S1, Used, Aggregate fixes the position of each value in the
                        // returned array.
                        MeterChannel[] meterChannels = {S1, Used, Aggregate};
                        JSONArray result = new JSONArray();
                        for (MeterChannel channel : meterChannels) {
                                MeterReadings read = device.getReading(channel);
                                // A channel without a reading puts a JSON null, so the three
                                // positions stay aligned; a missing Used reading gives an array
                                // whose middle element is null.
                                result.put((read == null ? null : read.getValue()));
                        }
                        return result.toString();
                } else {
                        // Without a device an empty array is returned instead of three nulls.
                        return "[]";
                }
        }

        @Override
        protected final String buildGraphData(String graphInterval, String jsonData) {
                if (graphInterval.equals("day")) {
                        // The day graph is the only one that includes Aggregate.
                        MeterChannel[] meterChannels = {S1, Used, Aggregate};
                        StringBuilder dataSetEntries = new StringBuilder("[");
                        for (MeterChannel channel : meterChannels) {
                                // The builder starts as "[", which has length 1, so a comma is
                                // written only before the second and later series. Three series A,
                                // B and C give "[A,B,C]".
                                if (dataSetEntries.length() > 1) dataSetEntries.append(",");
                                dataSetEntries.append(GraphHelper.getDataForDays(jsonData, channel.getShortCode(), 1));
                        }
                        dataSetEntries.append("]");
                        return dataSetEntries.toString();
                } else
                        if (graphInterval.equals("week")) {
                        // The week graph is built from 7 days per channel.
                        return weekData(jsonData);
                } else if (graphInterval.equals("month")) {
                        return monthData(jsonData);
                } else if (graphInterval.equals("year")) {
                        return yearData(jsonData);
                } else {
                        // Any other interval, including live, yields an empty string.
                        return "";
                }
        }

        private static String weekData(String jsonData) {
                // Week uses only S1 and Used, each cut to 7 days and joined the same way as the
                // day graph.
                MeterChannel[] meterChannels = {S1, Used};

                StringBuilder dataSetEntries = new StringBuilder("[");
                for (MeterChannel channel : meterChannels) {
                        if (dataSetEntries.length() > 1) dataSetEntries.append(",");
                        dataSetEntries.append(GraphHelper.getDataForDays(jsonData, channel.getShortCode(), 7));
                }
                dataSetEntries.append("]");
                return dataSetEntries.toString();
        }

        private static String monthData(final String jsonData) {
                MeterChannel[] meterChannels = {S1, Used};

                StringBuilder dataSetEntries = new StringBuilder("[");
                for (MeterChannel channel : meterChannels) {
                        if (dataSetEntries.length() > 1) dataSetEntries.append(",");
                        // Each channel's 31-day series is condensed by aggregateByPeriod before it
                        // is appended.
                        dataSetEntries.append(GraphHelper.aggregateByPeriod(GraphHelper.getDataForDays(jsonData, channel.getShortCode(), 31)));
                }
                dataSetEntries.append("]");
                return dataSetEntries.toString();
        }

        private static String yearData(final String jsonData) {
                MeterChannel[] meterChannels = {S1, Used};

                StringBuilder dataSetEntries = new StringBuilder("[");
                for (MeterChannel channel : meterChannels) {
                        if (dataSetEntries.length() > 1) dataSetEntries.append(",");
                        // Each channel's 366-day series is grouped with aggregateByMonth before it
                        // is appended.
                        dataSetEntries.append(GraphHelper.aggregateByMonth(GraphHelper.getDataForDays(jsonData, channel.getShortCode(), 366)));
                }
                dataSetEntries.append("]");
                return dataSetEntries.toString();
        }
}
