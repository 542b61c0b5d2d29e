package nl.daldevio.api.request.device.energymeter;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;

/**
 * Add a new energymeter to the account.
 */
public final class EnergyAddRequest extends AddDeviceRequest {

    private String address;
    private String key;

    /**
     * Constructs a new EnergyAddRequest request.
     *
     * @param endpoint endpoint
     * @param name     name of the energymeter
     * @param address  address of the devices
     * @param key      encryption key
     */
    public EnergyAddRequest(final Endpoint endpoint, final String name, final String address, final String key) {
        super(
                endpoint,
                name,
                DeviceType.EnergyMeter
        );
        this.address = address;
        this.key = key;
    }

    /**
     * Example: address "a1" and key "k" append "/a1/k". Neither value is encoded.
     */
    @Override
    protected final String buildUrl() {
        return super.buildUrl() + "/" + address + "/" + key;
    }
}
