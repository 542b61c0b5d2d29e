/*
 * Maps a meter channel to its display label. The label is read from string resources through the
 * application singleton, so no fragment or activity context is needed.
 */
package nl.daldevio.android.device.energylink;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.device.MeterChannel;
import nl.daldevio.weather.R;

public final class EnergyTypeLabels {

        /**
         * S1, S2, Aggregate, Used and Gas each have their own string; any other channel gets the
         * unknown label. A null channel throws NullPointerException at the switch.
         */
        public static String getTypeLabel(final MeterChannel type) {
                final DaldeVioApplication application = DaldeVioApplication.getInstance();
                String res;
                switch (type) {
                        case S1:
                                res = application.getString(R.string.s1);
                                break;
                        case S2:
                                res = application.getString(R.string.s2);
                                break;
                        case Aggregate:
                                res = application.getString(R.string.aggregate);
                                break;
                        case Used:
                                res = application.getString(R.string.used);
                                break;
                        case Gas:
                                res = application.getString(R.string.gas);
                                break;
                        default:
                                res = application.getString(R.string.unknown);
                                break;
                }
                return res;
        }
}
