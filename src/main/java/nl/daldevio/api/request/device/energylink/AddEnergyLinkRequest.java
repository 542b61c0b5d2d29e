package nl.daldevio.api.request.device.energylink;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

/**
 * Add an EnergyLink to your account.
 */
public final class AddEnergyLinkRequest extends AddDeviceRequest {

    private Integer channel;
    private Integer panId;
    private String networkKey;

    /**
     * Constructs a new AddEnergyLinkRequest request.
     *
     * @param endpoint   endpoint
     * @param channel    channel of the EnergyLink
     * @param panId      PAN ID of the EnergyLink
     * @param networkKey encryption key of the EnergyLink
     */
    public AddEnergyLinkRequest(final Endpoint endpoint, final Integer channel, final Integer panId, final String networkKey) {
        // An empty name is passed, because this request carries no name of its own.
        super(
                endpoint,
                "",
                DeviceType.EnergyLink
        );

        this.channel = channel;
        this.panId = panId;
        this.networkKey = networkKey;
    }

    /**
     * Unlike EnergyMeterDevice, no "/" is inserted before the channel. Example: channel 11, PAN ID
     * 4660 and key "k" append "11/4660/k".
     */
    @Override
    protected final String buildUrl() {
        return super.buildUrl() + channel + "/" + panId + "/" + networkKey;
    }

    @Override
    public final Device createDevice() {
        // An id of -1 means the add request has not yet been executed.
        if (getDeviceId() == -1) {
            throw new RuntimeException("A call to execute() should be made before calling createDevice()");
        }

        nl.daldevio.device.EnergyLinkDevice energyLink = new nl.daldevio.device.EnergyLinkDevice();
        // Slot 1 holds the channel, slot 2 the PAN ID.
        energyLink.setDeviceId(getDeviceId());
        energyLink.setIntValue(1, channel);
        energyLink.setIntValue(2, panId);
        // The label holds the network key. EnergyLinkEditRequest reads it back from there.
        energyLink.setLabel(networkKey);

        return energyLink;
    }
}
