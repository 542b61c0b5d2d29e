/*
 * Value holder for one gateway, read through getters.
 */
package nl.daldevio.gateway;

public final class Gateway {

	private String serial;
	private String name;
	private boolean online;
	private boolean local;
	private String host;

	public Gateway(final String serial, final String name, final boolean online, final String host) {
		this.serial = serial;
		this.name = name;
		this.online = online;
		// An empty host leaves local false and host null; for example, host "" gives getHost()
		// null, while any other host sets local and is stored.
		if (host.length() == 0) {
			local = false;
		} else {
			local = true;
			this.host = host;
		}
	}

	public final String getSerial() {
		return serial;
	}

	public final String getName() {
		return name;
	}

	@Override
	public final String toString() {
		return "{ serial = " + serial + ", name = " + name + ", online = " + online + ", local = " + local + ", host = " + host + " }";
	}

	public final boolean isOnline() {
		return online;
	}

	public final boolean isLocal() {
		return local;
	}

	public final String getHost() {
		return host;
	}
}
