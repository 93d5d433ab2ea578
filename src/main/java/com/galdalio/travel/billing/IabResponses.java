/*
 * Maps response codes to readable text: 0 to 8 index DESCRIPTIONS, the two negative app codes have
 * their own text, and anything else is unknown.
 */
package com.galdalio.travel.billing;

/**
 * The billing service's response codes, and this app's own negative codes, with their meanings.
 */
public final class IabResponses
{
	public static final int OK = 0;
	public static final int SERVICE_NOT_CONNECTED = -1002;
	public static final int REMOTE_EXCEPTION = -1001;

	private static final String[] DESCRIPTIONS = {
			"OK", "User canceled", "Service unavailable", "Billing unavailable", "Item unavailable",
			"Developer error", "Error", "Item already owned", "Item not owned"};

	/** For example 7 gives "7:Item already owned"; an unknown code gives "Unknown". */
	public static String getResponseDescription(int code)
	{
		// The bounds check keeps negative or large codes from indexing outside the array; for
		// example, -1001 falls through to the REMOTE_EXCEPTION text.
		if (code >= 0 && code < DESCRIPTIONS.length)
			return code + ":" + DESCRIPTIONS[code];
		if (code == REMOTE_EXCEPTION)
			return code + ":Remote exception during the call";
		if (code == SERVICE_NOT_CONNECTED)
			return code + ":Billing service not connected";
		return code + ":Unknown";
	}
}
