/*
 * Click handler that opens the item's channel feed through the host BaseActivity; a null channel
 * fails the instanceof test, so the tap then does nothing.
 */
package com.galdalio.travel.view;

import android.content.Context;
import android.view.View;

import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.lib.Feed;
import com.galdalio.travel.lib.FeedItem;

public final class ImageClickListener implements View.OnClickListener {

    private FeedItem video;
    private Context context;

    public ImageClickListener(Context context, FeedItem v) {
        this.video = v;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        if (video.getChannel() instanceof Feed) {
            ((BaseActivity) context).openFeed(video.getChannel());
        }
    }
}
