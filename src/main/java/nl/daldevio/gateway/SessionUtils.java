/*
 * Session helpers: one hashes a string to lowercase hex SHA-1, and the other makes the registry
 * forget its serial on an invalid-session cloud error.
 */
package nl.daldevio.gateway;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.cloud.CloudErrorCode;

public final class SessionUtils {

	public static String sha1Hex(final String inString) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (final NoSuchAlgorithmException e) {
		}
		// getBytes uses the platform default charset.
		final byte[] in = inString.getBytes();

		final byte out[] = digest.digest(in);
		String HEX = "";
		for (int i = 0; i < out.length; i++) {
			final int next = out[i] & 0xFF;
			// Adding 0x100 forces a leading digit that substring drops, so every byte gives two
			// digits; for example, 10 becomes 10a and then 0a, and the whole result has 40
			// characters.
			final String hex = Integer.toString(next + 0x100, 16).substring(1);
			HEX += hex;
		}
		return HEX;
	}

	public static boolean clearInvalidSession(final ApiException exc) {
		final boolean invalidSession = exc instanceof CloudWizardException && ((CloudWizardException) exc).getCloudError() == CloudErrorCode.InvalidSession;
		// Clearing the serial makes GatewayRegistry.hasSerial() false, and the return value tells
		// callers whether this happened.
		if (invalidSession) {
			GatewayRegistry.getInstance().setSerial(null);
		}
		return invalidSession;
	}
}
