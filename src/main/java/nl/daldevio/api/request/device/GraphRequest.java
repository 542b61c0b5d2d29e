package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.TextResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device2.Device;

/**
 * Represents a call to get graph data from a device.
 */
public class GraphRequest extends DeviceRequest {

    private String graphData;
    /**
     * Null means the URL ends after the key, with no extra segment.
     */
    private String extra = null;
    private String key;

    /**
    * Constructor.
    *
    * @param endpoint the endpoint of the call.
    * @param device the device of the call.
    * @param key the graph key.
    * @param extra an extra URL part, or null to leave it out.
    */
    public GraphRequest(Endpoint endpoint, Device device, String key, String extra) {
        super(endpoint, device);
        this.key = key;
        this.extra = extra;
    }

    @Override
    public void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // Stays null until this completes; each call replaces the stored text.
        graphData = new TextResponse(fetchString()).getText();
    }

    public final String getGraphData() {
        return graphData;
    }

    public final void setGraphData(String graphData) {
        this.graphData = graphData;
    }
    
    public final String getKey() {
        return key;
    }
    
    @Override
    protected String buildUrl()
    {
        // With key "k" and extra "e", device 5 gives ".../graph/5/k/e"; without extra it gives
        // ".../graph/5/k".
        if (this.extra != null) {
            return super.buildUrl() + getDevice2().getType().getCode() + "/graph/" + getDevice2().getDeviceId() + "/" + key + "/" + extra;
        }
        else {
            return super.buildUrl() + getDevice2().getType().getCode() + "/graph/" + getDevice2().getDeviceId() + "/" + key;
        }
    }
}
