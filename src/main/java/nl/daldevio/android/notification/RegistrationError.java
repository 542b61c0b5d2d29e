/*
 * Outcomes of C2DM registration recorded on NotificationCenter; None means no error is pending.
 */
package nl.daldevio.android.notification;

public enum RegistrationError {

	None,
	Unknown,
	AccountMissing,
	ServiceNotAvailable,
	AuthenticationFailed,
	TooManyRegistrations,
	InvalidSender,
	PhoneRegistrationError
}
