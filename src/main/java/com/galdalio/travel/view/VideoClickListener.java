/*
 * Click handler that reports its item and an action string fixed at construction to the host
 * activity's onVideoAction, so one class serves several actions.
 */
package com.galdalio.travel.view;

import android.content.Context;
import android.view.View;

import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.lib.FeedItem;

public final class VideoClickListener implements View.OnClickListener {
    private FeedItem video;
    private Context context;
    private String action;

    public VideoClickListener(Context context, FeedItem v, String action) {
        this.video = v;
        this.context = context;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) context).onVideoAction(video, action);
    }
}
