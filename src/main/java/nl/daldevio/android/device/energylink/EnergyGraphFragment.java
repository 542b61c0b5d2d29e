/*
 * Supplies the graph for one EnergyLink channel: its graph id, the day, week, month and year
 * intervals, the title, and the series data for each interval. onCreate reads the channel from the
 * fragment arguments and keeps it in type, which the other methods rely on. Raw JSON for an
 * interval goes through buildGraphData. The gas day graph is rebuilt here by convertTimestamps;
 * every other case is cut by GraphHelper to a window of days.
 */
package nl.daldevio.android.device.energylink;

import static nl.daldevio.device.MeterChannel.Gas;

import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.daldevio.android.device.DeviceGraphActivity;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.graph.GraphHelper;
import nl.daldevio.device.MeterChannel;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONObject;

public final class EnergyGraphFragment extends AbstractGraphFragment {

        private MeterChannel type;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
                // The channel is read before delegating, so the field is already set while the
                // superclass's onCreate runs.
                type = (MeterChannel) getArguments().getSerializable("nl.daldevio.energylink.details.type");
                super.onCreate(savedInstanceState);
        }

        @Override
        public final String getGraphId() {
                // Gas uses the fixed id "gas"; any other channel gets "energylink_" followed by
                // its getName value.
                return type == Gas ? "gas" : "energylink_" + type.getName();
        }

        @Override
        public final List<String> getIntervals() {
                return Arrays.asList(                        "day", "week", "month", "year"                    );
        }

        @Override
        protected final void updateTitle(int position) {
                super.updateTitle(position);
                if (getActivity() instanceof DeviceGraphActivity) {
                        // The title is changed only when hosted by DeviceGraphActivity. It
                        // combines the channel label with the page title of the selected interval.
                        getActivity().setTitle("EnergyLink: " + EnergyTypeLabels.getTypeLabel(type) + " " + getPageTitle(position));
                }
        }

        @Override
        protected final void openFullscreenGraph() {
                Intent intent = new Intent(getActivity(), DeviceGraphActivity.class);
                // Passes this fragment's arguments so the full-screen activity shows the same
                // channel.
                intent.putExtras(getArguments());
                startActivityForResult(intent, 50);
        }

        /**
         * Expects a JSON array of objects, each with a "t" timestamp and a numeric field named by
         * label. Returns a JSON array of [local epoch millis, value] pairs, or null if anything
         * throws. Only entries from the last 24 hours whose minute equals calcSplit are kept, and
         * each is moved back 65 minutes; a reading stamped 14:05 ends up at 13:00.
         */
        private static String convertTimestamps(String jsonData, String label) {
                int calcSplit = 5;
                Date startTime = new DateTime().minusDays(1).toDate();
                String data = null;

                try {
                        final JSONArray err = new JSONArray(jsonData);
                        final JSONArray result = new JSONArray();

                        for (int i = 0; i < err.length(); i++) {
                                final JSONObject o = err.getJSONObject(i);
                                final Date dt = parseDate(o.getString("t"));
                                // The value is read before the time filter, so an entry without
                                // the label field throws and turns the whole result into null,
                                // even if that entry would have been skipped.
                                final Double l1 = o.getDouble(label);
                                // Skip entries before the start time
                                if (dt.before(startTime)) {
                                        continue;
                                }
                                // Keep only the values at calcSplit minutes past the hour
                                // and skip all values in between
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(dt);
                                if (cal.get(Calendar.MINUTE) == calcSplit) {
                                        // dt is shifted in place by (60 + 5) minutes, which is
                                        // 3,900,000 ms.
                                        dt.setTime(dt.getTime() - ((60 + calcSplit) * 60 * 1000));
                                        JSONArray entry = new JSONArray();
                                        // convertUTCToLocal adds the default time zone's offset at
                                        // that instant, so the stored number is local wall-clock
                                        // time expressed as epoch millis.
                                        entry.put(DateTimeZone.getDefault().convertUTCToLocal(dt.getTime()));
                                        entry.put(l1);
                                        result.put(entry);
                                }
                        }

                        data = result.toString();
                } catch (Exception e) {
                        e.printStackTrace();
                }

                return data;
        }

        @Override
        protected final String buildGraphData(String graphInterval, String jsonData) {
                // Without a channel no data is built.
                if (type == null) {
                        return "";
                } else if (type == Gas && graphInterval.equals("day")) {
                        return convertTimestamps(jsonData, type.getShortCode());
                } else if (graphInterval.equals("day")) {
                        return GraphHelper.getDataForDays(jsonData, type.getShortCode(), 1);
                } else if (graphInterval.equals("week")) {
                        return GraphHelper.getDataForDays(jsonData, type.getShortCode(), 7);
                } else if (graphInterval.equals("month")) {
                        return GraphHelper.getDataForDays(jsonData, type.getShortCode(), 31);
                } else if (graphInterval.equals("year")) {
                        return GraphHelper.getDataForDays(jsonData, type.getShortCode(), 366);
                } else {
                        // Any interval not listed in getIntervals yields an empty string.
                        return "";
                }
        }
}
