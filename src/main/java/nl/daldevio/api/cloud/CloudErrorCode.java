/*
 * Maps the numeric error codes sent in cloud replies to named constants. fromCode checks each
 * constant in declaration order and returns the one whose stored code matches.
 */
package nl.daldevio.api.cloud;

public enum CloudErrorCode
{
	None ( 0 ),
	InvalidRequest ( 100 ),
	DatabaseError ( 101 ),
	AuthenticationFailed ( 110 ),
	InvalidSession ( 120 ),
	DaldeVioAccessDenied ( 121 ),
	DaldeVioUnavailable ( 122 ),
	InvalidChallenge ( 130 ),
	AlreadyLinked ( 131 );
	
    private int code;

	CloudErrorCode( int i )
	{
		code = i;
	}
	
	// Returns null for an unknown code
	public static CloudErrorCode fromCode(int code) 
	{
		for (CloudErrorCode e : values()) 
		{
			if (e.code == code)
			{
				return e;
			}
		}
		return null;
	}
}
