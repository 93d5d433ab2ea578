/*
 * Callback for AddOnManager's purchase flow; it only logs the result and the purchase at error
 * level under the tag "ERROR" and changes no state.
 */
package com.galdalio.travel.view;

import android.util.Log;

import com.galdalio.travel.billing.IabPurchaseListener;
import com.galdalio.travel.billing.IabResult;
import com.galdalio.travel.billing.PurchaseInfo;

final class PurchaseFinishedListener implements IabPurchaseListener {

    private AddOnManager currentPurchase;

    PurchaseFinishedListener(AddOnManager v) {
        this.currentPurchase = v;
    }

    @Override
    public final void onPurchaseFinished(IabResult result, PurchaseInfo purchase) {
        Log.e("ERROR", "Purchase finished: " + result + ", purchase: " + purchase);
    }

}
