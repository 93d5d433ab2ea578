/*
 * Share button handler for the survey dialog: it logs a rate_and_share_video event, then shares
 * the item's share link and title through the host activity, which must be a BaseActivity.
 */
package com.galdalio.travel.lib;

import android.content.Context;
import android.view.View;

import com.galdalio.travel.activities.BaseActivity;

final class ShareClickListener
implements View.OnClickListener {
    private Context context;
    private FeedItem feedItem;

    public ShareClickListener(Context context_, FeedItem feedItem_) {
        this.context = context_;
        this.feedItem = feedItem_;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity)this.context).trackEvent("rate_and_share_video", "");

        ((BaseActivity)this.context).share(feedItem.getLinkShare(),feedItem.getTitle());
    }
}
