/*
 * Handles a tap on one survey option. It swaps the option buttons for a spinner, posts the video
 * id and the chosen key to the survey endpoint with SurveyTask, and logs a rate_video event.
 * SurveyTask later replaces the spinner with the results in the same dialog.
 */
package com.galdalio.travel.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.BaseActivity;

import java.util.HashMap;

final class SurveyClickListener
implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private FeedItem feedItem;
    private String surveyKey;

    public SurveyClickListener(Context context_, Dialog dialog_, FeedItem feedItem_, String surveyKey_) {
        this.context = context_;
        this.feedItem = feedItem_;
        this.dialog = dialog_;
        this.surveyKey = surveyKey_;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout surveyBtnList = (LinearLayout)this.dialog.findViewById(R.id.surveyBtnList);
        // With the buttons removed, no second option can be tapped while the request runs.
        surveyBtnList.removeAllViews();
        ProgressBar progressBar = new ProgressBar(this.context);
        surveyBtnList.addView(progressBar);
        HashMap params = new HashMap();
        params.put("vid", this.feedItem.getVideoId());
        params.put("surveyKey", this.surveyKey);
        SurveyTask thread = new SurveyTask(this.context, this.dialog, params);
        String apiEndPoint = "http://www.feedservice.example/youtube-api/survey";
        thread.execute(new String[]{apiEndPoint});

        // The context must be a BaseActivity, or this cast throws.
        BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.trackEvent("rate_video", "Survey:" + this.surveyKey);
    }
}
