/*
 * Binds to the Play Store billing service and passes the interface it gets to its AddOnManager, or
 * null once the service disconnects. Binding is asynchronous, so the manager has no service
 * between bind and onServiceConnected.
 */
package com.galdalio.travel.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * The connection to the Play Store's billing service; hands the bound service to the manager.
 */
final class AddOnManagerHelper implements ServiceConnection {

    private final AddOnManager manager;

    AddOnManagerHelper(AddOnManager manager) {
        this.manager = manager;
    }

    /**
     * setPackage makes the intent explicit, which bindService requires on newer Android versions.
     * BIND_AUTO_CREATE starts the service if it is not already running.
     */
    final void bind(Context context) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // asInterface wraps the raw binder in the billing interface the manager calls.
        manager.setService(IInAppBillingService.Stub.asInterface(binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        manager.setService(null);
    }
}
