/*
 * Holds the billing service set from outside and turns a purchase request into the service's buy
 * intent, which is started for a result under the given request code. Failures are reported at
 * once to the listener with a null purchase. A started flow reports nothing here, because its
 * outcome comes back through the activity's result.
 */
package com.galdalio.travel.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

/**
 * Starts purchases through the billing service. When the service is not connected, or answers
 * with anything but a buy intent, the listener gets that result and no purchase.
 */
public final class BillingHelper
{
	private IInAppBillingService service;

	public final void setService(IInAppBillingService service)
	{
		this.service = service;
	}

	public final void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
			IabPurchaseListener listener, String extraData)
	{
		if (service == null)
		{
			listener.onPurchaseFinished(new IabResult(IabResponses.SERVICE_NOT_CONNECTED, null), null);
			return;
		}
		try
		{
			Bundle buyIntentBundle = service.getBuyIntent(3, activity.getPackageName(), sku, itemType, extraData);
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != IabResponses.OK)
			{
				listener.onPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		}
		catch (Exception e)
		{
			// Any exception lands here and is reported as REMOTE_EXCEPTION with its text,
			// including the NullPointerException thrown when the bundle holds no buy intent.
			listener.onPurchaseFinished(new IabResult(IabResponses.REMOTE_EXCEPTION, e.toString()), null);
		}
	}
}
