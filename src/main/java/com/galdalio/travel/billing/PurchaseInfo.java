package com.galdalio.travel.billing;

/**
 * Represents an in-app billing purchase.
 */
public final class PurchaseInfo 
{
	private String type;
	
	private String data;

	/**
	 * Prints the type, then the raw purchase data unchanged.
	 */
	@Override
	public final String toString()
	{
		return "PurchaseInfo(type:" + type + "):" + data;
	}
}
