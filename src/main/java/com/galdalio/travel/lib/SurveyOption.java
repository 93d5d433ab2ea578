/*
 * Holds one survey answer, with its server key, its shown label and its result percentage, and
 * builds the survey dialog for a feed item. showSurveyDialog lays out one button per option from
 * SurveyOptions, each wired to a SurveyClickListener that knows the dialog, the item and its own
 * key. A close button dismisses the dialog, and a share button stays hidden until SurveyTask shows
 * results. The context must be a BaseActivity, since it is cast to apply typefaces.
 */
package com.galdalio.travel.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.BaseActivity;

import java.util.ArrayList;

public final class SurveyOption {
    private String key;

    private String label;

    /**
     * Kept as the text the server sends. SurveyTask parses it with Integer.parseInt, so it must be
     * a whole number such as "40".
     */
    private String percent;

    public final SurveyOption setKey(String key) {
        this.key = key;
        return this;
    }

    public final String getKey() {
        return this.key;
    }

    public final SurveyOption setLabel(String label) {
        this.label = label;
        return this;
    }

    public final String getLabel() {
        return this.label;
    }

    public final SurveyOption setPercent(String percent) {
        this.percent = percent;
        return this;
    }

    public final String getPercent() {
        return this.percent;
    }

    public static void showSurveyDialog(Context context, FeedItem feedItem) {
        Dialog d = new Dialog(context);
        // It must be requested before setContentView.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_survey_action);
        // Wrap-content size lets the window fit the option list rather than fill the screen width.
        d.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The Back key closes the dialog without a choice being made.
        d.setCancelable(true);
        TextView surveyCloseBtn = (TextView)d.findViewById(R.id.btn_close);
        surveyCloseBtn.setOnClickListener(new DialogDismissListener(d));
        Button btnShare = (Button)d.findViewById(R.id.btn_share);
        // INVISIBLE keeps the button's space so the layout does not shift when SurveyTask shows it.
        btnShare.setVisibility(View.INVISIBLE);
        BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.applyTypeface(btnShare);
        btnShare.setOnClickListener(new ShareClickListener(context, feedItem));
        LinearLayout surveyBtnList = (LinearLayout)d.findViewById(R.id.surveyBtnList);
        ArrayList surveyOptions = SurveyOptions.getSurveyOptions(context);
        int s = 0;
        while (s < surveyOptions.size()) {
            SurveyOption btnSurvey = (SurveyOption)surveyOptions.get(s);
            String surveyKey = btnSurvey.getKey();
            String surveyLabel = btnSurvey.getLabel();
            Button dynamicBtn = new Button(context);
            // The label gets a leading space and a bullet, the same marker SurveyTask puts before
            // each result label.
            dynamicBtn.setText(" \u25aa " + surveyLabel);
            dynamicBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_default));
            dynamicBtn.setTextColor(context.getResources().getColor(R.color.btn_default_txt));
            // Buttons are separated by a 5 px bottom margin.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnParams.setMargins(0, 0, 0, 5);
            dynamicBtn.setLayoutParams(btnParams);
            dynamicBtn.setGravity(Gravity.LEFT);
            // Each listener captures its own key, so a tap sends the option shown on that button.
            dynamicBtn.setOnClickListener(new SurveyClickListener(context, d, feedItem, surveyKey));
            ((BaseActivity)context).applyTypeface(dynamicBtn);
            surveyBtnList.addView(dynamicBtn);
            ++s;
        }
        d.show();
    }
}
