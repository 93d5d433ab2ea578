/*
 * Starts the stub server before MyApplication's own startup, so the proxy properties are set
 * before any request is made. If the server fails to start, creating the app fails with an
 * IllegalStateException.
 */
package com.galdalio.travel;

import static org.robolectric.Shadows.shadowOf;

import com.galdalio.travel.stubs.StubServer;

import java.io.IOException;

/**
 * The app as the tests and the start run it: first the stub server as its HTTP proxy, and a host
 * without Google Play services, whose advertising-id service the ad SDK binds (Robolectric would
 * otherwise hand it a null binder).
 */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            StubServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
