/*
 * Stand-in for the Play Store's in-app billing service (IInAppBillingService), which can't be had
 * here. Whatever binder the bind hands over, asInterface answers with this stand-in: nothing is
 * paid, so a purchase is refused as canceled and getPurchases lists no owned items. Only a test's
 * own call to Stub.addOwnedItemForTest gives it owned items.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    final class Stub implements IInAppBillingService {
        private static final ArrayList<String> OWNED = new ArrayList<>();

        private Stub() {
        }

        /**
         * The binder argument is ignored and a new stub answers, whereas the generated AIDL Stub
         * wraps the bound binder in a proxy to the service.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub();
        }

        /** For tests only: the service then reports the sku as owned. */
        public static void addOwnedItemForTest(String sku) {
            OWNED.add(sku);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 1);
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> skus = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            for (String sku : OWNED) {
                skus.add(sku);
                data.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku + "\",\"purchaseState\":0}");
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            // No signature list or continuation token is added, unlike the Play Store service.
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            return answer;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
