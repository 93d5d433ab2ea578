/*
 * Opens the tapped feed through the fragment's activity field, which ChannelListFragment sets in
 * onCreateView before any list exists.
 */
package com.galdalio.travel.detail;

import android.view.View;
import android.widget.AdapterView;

import com.galdalio.travel.lib.Feed;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    private ChannelListFragment fragment;

    ChannelItemClickListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Feed feed = (Feed) parent.getItemAtPosition(position);
        fragment.activity.openFeed(feed);
    }
}
