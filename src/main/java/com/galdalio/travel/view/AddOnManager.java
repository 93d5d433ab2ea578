/*
 * Handles in-app purchases of add-ons for AddOnActivity. setActivity stores the activity and
 * starts binding the billing service. AddOnManagerHelper later delivers the service through
 * setService, which also passes it to BillingHelper. purchase starts a purchase flow that reports
 * to PurchaseFinishedListener. checkPurchases asks the bound service which items are owned and
 * marks the matching Addon records as purchased, so it works only after the service is connected.
 */
package com.galdalio.travel.view;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.galdalio.travel.R;
import com.galdalio.travel.activities.AddOnActivity;
import com.galdalio.travel.billing.BillingHelper;
import com.galdalio.travel.billing.IabPurchaseListener;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.addon.Addon;
import com.galdalio.travel.util.AppUtils;

import java.util.ArrayList;

public final class AddOnManager {

    /**
     * Set by setActivity; used for the purchase flow, string resources, preferences and saving
     * Addon records.
     */
    private AddOnActivity activity;

    // Callback for when a purchase is finished
    private IabPurchaseListener purchaseListener;

    private final AddOnManagerHelper connection;
    private final BillingHelper billingHelper = new BillingHelper();
    /**
     * Null until the service connects, and null again after it disconnects.
     */
    private IInAppBillingService service;

    public AddOnManager() {
        connection = new AddOnManagerHelper(this);
        purchaseListener = new PurchaseFinishedListener(this);
    }

    /** Handed on by the connection once the billing service is bound. */
    final void setService(IInAppBillingService service) {
        this.service = service;
        billingHelper.setService(service);
    }

    public final AddOnActivity getActivity() {
        return activity;
    }

    public final AddOnManager setActivity(AddOnActivity v) {
        this.activity = v;
        connection.bind(v);
        return this;
    }

    /**
     * Starts the purchase of one sku as an "inapp" item; the outcome is delivered to
     * purchaseListener.
     */
    public final void purchase(String sku) {
        billingHelper.launchPurchaseFlow(activity, sku, "inapp", 10001, purchaseListener, "");
    }

    /**
     * Returns true when at least one owned purchase matched an add-on. It returns false on a
     * non-zero response code, on no match, or when any exception is caught.
     */
    public final boolean checkPurchases(ArrayList addons) {

        // Check what products have been purchased
        String packageName = activity.getStringRes(R.string.package_name);

        try {
            // If the service is not bound yet, this call throws, and the catch below makes the
            // method return false.
            Bundle ownedItems = service.getPurchases(3, packageName, "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");

            // Only a zero response code is treated as success; any other code skips to the final
            // false.
            if (response == 0) {
                // Each entry is a purchase data string, and matching below uses contains, so a sku
                // found anywhere in the string counts as owned.
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                Addon currentAddon = activity.getSelectedAddon();
                boolean newPurchase = false;

                for (int i = 0; i < ownedSkus.size(); ++i) {
                    String p = ownedSkus.get(i);

                    // Owning the all-add-ons sku unlocks every add-on: each one is added to the
                    // menu, marked purchased, timestamped and saved, and two preferences record
                    // this.
                    if (p.contains(Defaults.allAddonsSku)) {

                        for (int j = 0; j < addons.size(); j++) {
                            Addon addon = (Addon) addons.get(j);
                            addon.setIsAddedToMenu("true");
                            addon.setIsPurchased("true");
                            addon.setDateAddedToMenu(AppUtils.currentTimestamp());
                            addon.save(activity);
                        }

                        activity.savePreference(Defaults.allAddedToMenuKey, "true");
                        activity.savePreference(Defaults.allPurchasedKey, "true");
                        newPurchase = true;
                    } else {

                        // Otherwise each add-on whose sku appears is marked purchased, but only
                        // the currently selected add-on is also added to the menu. If X and Y are
                        // owned and Y is selected, both are purchased and only Y is added to the
                        // menu.
                        for (int j = 0; j < addons.size(); j++) {
                            Addon addon = (Addon) addons.get(j);

                            if (p.contains(addon.getSku())) {
                                if (currentAddon != null) {
                                    if (addon.getSku().equals(currentAddon.getSku())) {
                                        addon.setIsAddedToMenu("true");
                                    }
                                }
                                addon.setIsPurchased("true");
                                addon.setDateAddedToMenu(AppUtils.currentTimestamp());
                                addon.save(activity);
                                newPurchase = true;
                            }
                        }
                    }
                }
                // This is true whenever anything matched, even if it was already marked purchased
                // before.
                return newPurchase;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
