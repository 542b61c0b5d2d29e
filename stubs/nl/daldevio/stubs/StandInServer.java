// Base of the loopback stand-in servers: an HTTP server on 127.0.0.1 that hands each request to serve.
package nl.daldevio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

abstract class StandInServer<T extends StandInServer<T>> {

	private HttpServer server;

	/** Listens on 127.0.0.1 at the port given (0: any free port). */
	@SuppressWarnings("unchecked")
	public T start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
		return (T) this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	abstract void serve(HttpExchange exchange) throws IOException;
}
