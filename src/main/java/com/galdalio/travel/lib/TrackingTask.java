/*
 * Runs one form-encoded POST on a background thread with the parameters fixed at construction.
 * Execute it with the URL as first argument; the result is the response body, or "" on failure.
 */
package com.galdalio.travel.lib;

import android.os.AsyncTask;

import com.galdalio.travel.util.AppUtils;

import java.util.HashMap;

/**
 * Posts a play event (vid, eventKey) to the tracking service off the main thread.
 */
public final class TrackingTask extends AsyncTask<String, Void, String> {
    private final HashMap params;

    public TrackingTask(HashMap params) {
        this.params = params;
    }

    @Override
    protected final String doInBackground(String... urls) {
        // Only the first URL is used.
        return AppUtils.httpPost(urls[0], params);
    }
}
