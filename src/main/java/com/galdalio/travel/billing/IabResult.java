package com.galdalio.travel.billing;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String).
 */
public final class IabResult
{
	private int errorCode;
	private String message;

	/**
	 * A null or all-blank message takes the code's description. Otherwise the description is
	 * appended, as "Timeout (response: <description>)".
	 */
	public IabResult(int errorCode, String message)
	{
		this.errorCode = errorCode;
		if (message == null || message.trim().length() == 0)
		{
			this.message = IabResponses.getResponseDescription(errorCode);
		}
		else
		{
			this.message = message + " (response: " + IabResponses.getResponseDescription(errorCode) + ")";
		}
	}

	@Override
	public final String toString()
	{
		return "IabResult: " + message;
	}
}
