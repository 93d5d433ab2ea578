package com.galdalio.travel.billing;

/**
 * Callback that receives the outcome and the purchase once a purchase flow ends.
 */
public interface IabPurchaseListener 
{
	/**To call once the purchase is finished*/
	void onPurchaseFinished(IabResult result, PurchaseInfo purchase);
}
