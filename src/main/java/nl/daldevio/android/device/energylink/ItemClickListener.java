/*
 * Click handler that forwards a tap to its EnergyLinkFragment owner, choosing the detail view by
 * the kind of item it was built with.
 */
package nl.daldevio.android.device.energylink;

import android.view.View;

import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.device.MeterChannel;

final class ItemClickListener implements View.OnClickListener {

        private final Object item;
        final EnergyLinkFragment owner;

        ItemClickListener(EnergyLinkFragment owner, Object item) {
                this.owner = owner;
                this.item = item;
        }

        @Override
        public final void onClick(View v) {
                // A MeterChannel opens channel details and an EnergyMeterDevice opens device
                // details; any other item, including null, does nothing.
                if (this.item instanceof MeterChannel) {
                        owner.showTypeDetails((MeterChannel) this.item);
                } else if (this.item instanceof EnergyMeterDevice) {
                        owner.showDeviceDetails((EnergyMeterDevice) this.item);
                }
        }
}
