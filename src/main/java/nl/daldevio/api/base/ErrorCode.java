/*
 * Maps the numeric "error" field of a reply to a named constant. fromCode searches the constants
 * in order and returns null for any number outside 0 to 17, so callers must accept a null result.
 */
package nl.daldevio.api.base;

public enum ErrorCode
{
	UnknownError(0),
	TokenError(1),
	InvalidId(2),
	NoIdsLeft(3),
	RemoveFailed(4),
	AddSwitchCodeFailed(5),
	EditSwitchCodeFailed(6),
	EditTimerFailed(7),
	EditSwitchFailed(8),
	EditThermometerFailed(9),
	EditGroupFailed(10),
	InvalidArgument(11),
	UnableToWriteSettings(12),
	FirmwareUpgradeFailed(13),
	WifiConnectFailed(14),
	CloudNotReady(15),
	CloudLinkFailed(16),
	NoResponseFromLink(17);

	private int code;

	ErrorCode(int code)
	{
		this.code = code;
	}

	public static ErrorCode fromCode(int code)
	{
		for (ErrorCode value : ErrorCode.values())
		{
			if (value.code == code)
				return value;
		}
		return null;
	}
}
