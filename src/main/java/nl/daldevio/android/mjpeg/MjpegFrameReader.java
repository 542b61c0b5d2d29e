package nl.daldevio.android.mjpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Extension of DataInputStream to support the Motion JPEG format.
 *
 */
public final class MjpegFrameReader extends DataInputStream {
    
	private final byte[] startMarker = { (byte) 0xFF, (byte) 0xD8 };
	private final byte[] endMarker = { (byte) 0xFF, (byte) 0xD9 };
	private static final int bufferSize = 40100;
	
	public MjpegFrameReader(InputStream inputStream) {
		super(new BufferedInputStream(inputStream, bufferSize));
	}
	
	/**
	 * Current captured content length
	 */
	private int contentLength = -1;    
	
	/**
	 * Name of the content length header
	 */
	private final String contentLengthHeader = "Content-Length";
	
	/**
	 * Scan the stream for the marker; returns the number of bytes read up to and
	 * including the marker, or -1 if it is not found within the buffer size
	 */
	private static int findMarker(DataInputStream is, byte[] marker) throws IOException {
		int matched = 0;
		for (int i = 0; i < bufferSize; i++) {
			byte b = (byte) is.readUnsignedByte();
			if (b == marker[matched]) {
				matched++;
				if (matched == marker.length) {
					return i + 1;
				}
			} else {
				matched = (b == marker[0]) ? 1 : 0;
			}
		}
		return -1;
	}
	
	/**
	 * Read exactly the given number of bytes, growing the buffer as data arrives
	 */
	private byte[] readFrameBytes(int length) throws IOException {
		int chunkSize = Math.min(length, bufferSize);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = length;
		while (remaining > 0) {
			int n = read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
	
	/**
	 * Read the next MJPEG frame from the stream
	 */
	public final Bitmap readFrame() throws IOException {
		// Find the bounds of the jpeg image in the stream
		mark(bufferSize);
		int header = findMarker(this, startMarker);
		int headerLen = (header < 0) ? -1 : header - startMarker.length;
		if (headerLen < 0) {
			throw new IOException("Frame start marker not found");
		}
		reset();
		mark(headerLen + bufferSize);
		
		// Copy header to a byte array
		byte[] headerBytes = new byte[headerLen];
		readFully(headerBytes);
		
		// Parse content length headers
		int end;
		try {
			Properties headers = new Properties();
			headers.load(new ByteArrayInputStream(headerBytes));
			contentLength = Integer.parseInt(headers.getProperty(contentLengthHeader));
		} catch (NumberFormatException e) {
			// Could not parse content length, scan the stream for jpeg end marker
			end = findMarker(this, endMarker);
			contentLength = end;
		}
		if (contentLength < 0) {
			throw new IOException("Invalid frame length: " + contentLength);
		}
		reset();
		
		skipBytes(headerLen);
		byte[] frame = readFrameBytes(contentLength);
		return BitmapFactory.decodeStream(new ByteArrayInputStream(frame));
	}
}
