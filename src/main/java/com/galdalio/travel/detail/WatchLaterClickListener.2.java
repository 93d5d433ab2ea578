package com.galdalio.travel.detail;

import android.view.View;

import com.galdalio.travel.lib.FeedItem;

final class WatchLaterClickListener implements View.OnClickListener {

    private DetailFragment fragment;
    private FeedItem video;
    private String action;

    public WatchLaterClickListener(DetailFragment f, FeedItem v, String a) {
        this.fragment = f;
        this.video = v;
        this.action = a;
    }

    @Override
    public final void onClick(View v) {
        fragment.listener.onVideoAction(video, action);
    }
}
