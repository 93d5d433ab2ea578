/*
 * Writes the switch state into the feed as "true" or "false". Only when that differs from a
 * non-null previous value does it log channel_unsub for an unfollow, show the Saved toast and
 * store the feed in the database.
 */
package com.galdalio.travel.adapters;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.lib.Feed;

/**
 * Saves a feed's follow state when its switch changes. Context must be a
 * com.galdalio.travel.activities.BaseActivity.
 */
final class FeedOptinListener implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private Feed feed;

    public FeedOptinListener(FeedAdapter adapter, Context context, Feed feed) {
        this.feed = feed;
        this.context = context;

    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        String prevValue = feed.getFollowed();

        if (isChecked) {
            feed.setFollowed("true");
        } else {
            feed.setFollowed("false");
        }

        // A null previous value is replaced in memory but not written to the database.
        if (prevValue == null || prevValue.equals(feed.getFollowed()) ) {
            return;
        }

        // Following again logs nothing; only a true-to-false change is reported.
        if ( prevValue.equals("true")  && feed.getFollowed().equals("false") ) {
            ((BaseActivity) this.context).trackEvent("channel_unsub", "channel_unsub: " + feed.getName());
        }


        Toast.makeText(this.context, "Saved", Toast.LENGTH_SHORT).show();
        feed.saveToDatabase(this.context);
    }
}
