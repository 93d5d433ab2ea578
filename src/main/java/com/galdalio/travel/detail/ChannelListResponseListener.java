/*
 * Passes a successful channel-list response to populateList as downloaded data, so the feeds are
 * also saved, and then hides the fragment's progress bar.
 */
package com.galdalio.travel.detail;

import android.view.View;

import com.android.volley.Response;

final class ChannelListResponseListener implements Response.Listener {

    private ChannelListFragment fragment;

    ChannelListResponseListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        fragment.populateList((String) response, true);
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
