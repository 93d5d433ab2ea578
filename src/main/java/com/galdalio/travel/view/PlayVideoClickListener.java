/*
 * Click handler that asks the host activity to play the item, then records "play_video_list"
 * twice: once with the item through the static trackEvent, and once as a plain event with an empty
 * label.
 */
package com.galdalio.travel.view;

import android.content.Context;
import android.view.View;

import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.lib.FeedItem;

public final class PlayVideoClickListener implements View.OnClickListener {

    private FeedItem video;
    private Context context;

    public PlayVideoClickListener(FeedItem v, Context c) {
        this.video = v;
        this.context = c;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) context).onVideoSelected(video);
        BaseActivity.trackEvent(video, "play_video_list");
        ((BaseActivity) context).trackEvent("play_video_list", "");
    }
}
