/*
 * Posts the survey vote in the background and then redraws the survey dialog with the results.
 * doInBackground sends the params with AppUtils.httpPost to the first URL given to execute.
 * onPostExecute runs on the UI thread, expects that result as a JSON array string, maps it through
 * SurveyOptions.applyResults, and shows each option as a percentage line above a horizontal bar.
 */
package com.galdalio.travel.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class SurveyTask extends AsyncTask {
    private Context context;
    private Dialog dialog;
    /**
     * Form fields for the POST, vid and surveyKey, as set by SurveyClickListener.
     */
    private HashMap params = null;

    public SurveyTask(Context context, Dialog dialog, HashMap params) {
        this.context = context;
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    protected final Object doInBackground(Object[] urls) {
        return AppUtils.httpPost(((String[])urls)[0], this.params);
    }

    @Override
    protected final void onPostExecute(Object json) {
        // Removes the spinner that SurveyClickListener placed in this list.
        LinearLayout surveyBtnList = (LinearLayout)this.dialog.findViewById(R.id.surveyBtnList);
        surveyBtnList.removeAllViews();
        ((TextView)this.dialog.findViewById(R.id.desc)).setText(this.context.getResources().getString(R.string.dialog_survey_desc_alt));
        ((Button)this.dialog.findViewById(R.id.btn_share)).setVisibility(View.VISIBLE);
        // The description and share button change before parsing, so a failed parse still shows
        // the share button above an empty list.
        try {
            JSONArray results = new JSONArray((String)json);
            ArrayList surveyOptionList = SurveyOptions.applyResults(this.context, results);
            for (int s = 0; s < surveyOptionList.size(); ++s) {
                SurveyOption surveyOption = (SurveyOption)surveyOptionList.get(s);
                TextView percentTv = new TextView(this.context);
                percentTv.setTextAppearance(this.context, android.R.style.TextAppearance_Medium);
                percentTv.setText(surveyOption.getPercent() + "%\t \u25aa " + surveyOption.getLabel());
                ((BaseActivity)this.context).applyTypeface(percentTv);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(10, 0, 10, 2);
                percentTv.setLayoutParams(tvParams);
                surveyBtnList.addView(percentTv);
                ProgressBar pb = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
                pb.setMax(100);
                // The percent is a whole number out of the bar's maximum of 100, so "40" fills 40
                // percent. A non-integer value stops drawing at that row and leaves the earlier
                // rows in place.
                pb.setProgress(Integer.parseInt(surveyOption.getPercent()));
                LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                pb.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.progress_bar));
                pbParams.setMargins(10, 0, 10, 10);
                // The height and margins are raw pixels, not dp.
                pbParams.height=5;
                pb.setLayoutParams(pbParams);
                surveyBtnList.addView(pb);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
