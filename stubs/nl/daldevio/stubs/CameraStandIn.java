// Stand-in for an IP camera (a device): an HTTP server on 127.0.0.1 with an MJPEG stream of a few
// small frames, and the control calls, keeping the flip/mirror and other states they set.
package nl.daldevio.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CameraStandIn extends StandInServer<CameraStandIn> {

	public String username = "admin", password = "";
	/** The camera's parameters (flip: 0 none, 1 flipped, 2 mirrored, 3 both), set by camera_control. */
	public final Map<String, String> params = new HashMap<String, String>();
	/** The decoder_control commands received, in order. */
	public final List<String> commands = new ArrayList<String>();
	/** How many frames a stream sends before it ends. */
	public int frames = 3;

	public CameraStandIn() {
		params.put("flip", "0");
	}

	@Override
	void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getQuery();
		if (raw != null) for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		if (!username.equals(query.get("user")) || !password.equals(query.containsKey("pwd") ? query.get("pwd") : "")) {
			exchange.sendResponseHeaders(401, -1);
			exchange.close();
			return;
		}
		synchronized (this) {
			if (path.equals("/decoder_control.cgi")) commands.add(query.get("command"));
			if (path.equals("/camera_control.cgi")) params.put(query.get("param").equals("5") ? "flip" : query.get("param"), query.get("value"));
		}
		if (path.equals("/videostream.cgi")) {
			stream(exchange);
			return;
		}
		StringBuilder text = new StringBuilder();
		if (path.equals("/get_camera_params.cgi")) synchronized (this) {
			for (Map.Entry<String, String> p : params.entrySet()) text.append("var ").append(p.getKey()).append('=').append(p.getValue()).append(";\n");
		}
		GatewayStandIn.send(exchange, path.endsWith(".cgi") ? text.append("ok.\n").toString() : null);
	}

	private void stream(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace;boundary=frame");
		exchange.sendResponseHeaders(200, 0);
		OutputStream out = exchange.getResponseBody();
		try {
			for (int i = 0; i < frames; i++) {
				byte[] jpeg = frame(i);
				out.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n").getBytes("US-ASCII"));
				out.write(jpeg);
				out.write("\r\n".getBytes("US-ASCII"));
				out.flush();
			}
		} catch (IOException closedByViewer) {
			// the viewer went away
		}
		out.close();
	}

	/** A small frame, one colour per frame number. */
	public static byte[] frame(int number) throws IOException {
		BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB(number / 8f, 0.6f, 0.8f)));
		g.fillRect(0, 0, 32, 24);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", bytes);
		return bytes.toByteArray();
	}
}
