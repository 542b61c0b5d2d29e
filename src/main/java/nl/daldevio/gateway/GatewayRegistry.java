/*
 * Process-wide holder, created on the first getInstance call, for the current gateway serial and
 * the list of known gateways. Both are null until set. hasSerial reports whether a serial is set,
 * and findGateway looks up a gateway by serial.
 */
package nl.daldevio.gateway;

import java.util.List;

public final class GatewayRegistry {

	private static GatewayRegistry instance;

	private String serial;
	private List<Gateway> gateways;

	private GatewayRegistry() {
		serial = null;
		gateways = null;
	}

	public static GatewayRegistry getInstance() {
		if (instance == null) {
			instance = new GatewayRegistry();
		}
		return instance;
	}

	public final String getSerial() {
		return serial;
	}

	public final void setSerial(final String epvSerial) {
		serial = epvSerial;
	}

	public final boolean hasSerial() {
		return serial != null;
	}

	public final List<Gateway> getGateways() {
		return gateways;
	}

	public final void setGateways(final List<Gateway> gws) {
		gateways = gws;
	}
	
	/**
	 * Returns false when no list is set or the list is empty.
	 */
	public final boolean hasAnyGateway() {
		if (gateways != null) {
			for (final Gateway gw : gateways) {
				if (gw.getSerial().equals(gw.getSerial())) {
					return true;
				}
			}
		}
		return false;		
	}

	/**
	 * Returns the first gateway in list order with a matching serial, or null when the list is
	 * unset or nothing matches.
	 */
	public final Gateway findGateway(final String epvSerial) {
		if (gateways != null) {
			for (final Gateway gw : gateways) {
				if (gw.getSerial().equals(epvSerial)) {
					return gw;
				}
			}
		}
		return null;
	}
}
