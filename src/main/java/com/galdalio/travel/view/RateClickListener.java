/*
 * Click handler that shows the survey for its item through the static BaseActivity.showSurvey,
 * then reports the item to the host activity with the action "rated".
 */
package com.galdalio.travel.view;

import android.content.Context;
import android.view.View;

import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.lib.FeedItem;

public final class RateClickListener implements View.OnClickListener {

    private FeedItem video;
    private Context context;

    public RateClickListener(Context context, FeedItem v) {
        this.video = v;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity.showSurvey((BaseActivity) context, video);
        ((BaseActivity) context).onVideoAction(video, "rated");
    }
}
