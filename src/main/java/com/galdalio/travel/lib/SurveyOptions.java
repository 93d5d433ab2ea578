/*
 * Defines the fixed set of survey answers and maps server results onto them. applyResults takes a
 * fresh list from getSurveyOptions and fills in each option's percentage from the JSON array, so
 * the dialog's buttons and its result rows share the same keys and order.
 */
package com.galdalio.travel.lib;

import android.content.Context;

import com.galdalio.travel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SurveyOptions {
    /**
     * Returns a new list of nine options on each call, in fixed order. The keys must match what
     * the server returns, or results will not map. Key "funny" gets R.string.survey_funny, and so on.
     */
    public static ArrayList getSurveyOptions(Context context) {
        ArrayList surveyOptions = new ArrayList();
        surveyOptions.add(new SurveyOption().setKey("awesome").setLabel(context.getResources().getString(R.string.survey_awesome)));
        surveyOptions.add(new SurveyOption().setKey("funny").setLabel(context.getResources().getString(R.string.survey_funny)));
        surveyOptions.add(new SurveyOption().setKey("inspiring").setLabel(context.getResources().getString(R.string.survey_inspiring)));
        surveyOptions.add(new SurveyOption().setKey("fascinating").setLabel(context.getResources().getString(R.string.survey_fascinating)));
        surveyOptions.add(new SurveyOption().setKey("beautiful").setLabel(context.getResources().getString(R.string.survey_beautiful)));
        surveyOptions.add(new SurveyOption().setKey("jaw-dropping").setLabel(context.getResources().getString(R.string.survey_jaw_dropping)));
        surveyOptions.add(new SurveyOption().setKey("ok").setLabel(context.getResources().getString(R.string.survey_ok)));
        surveyOptions.add(new SurveyOption().setKey("confusing").setLabel(context.getResources().getString(R.string.survey_confusing)));
        surveyOptions.add(new SurveyOption().setKey("annoying").setLabel(context.getResources().getString(R.string.survey_annoying)));
        return surveyOptions;
    }

    /**
     * Every option starts at "0", and each result object that holds the option's key overwrites
     * it, so when several objects hold the key the last one wins. For [{"funny":"40"}], funny gets
     * "40" and the other eight keep "0".
     */
    public static ArrayList<SurveyOption> applyResults(Context context, JSONArray results) {
        ArrayList<SurveyOption> mappedResults = new ArrayList();
        try {
            ArrayList surveyOptions = getSurveyOptions(context);
            // Keys missing from the results still appear, so the output has all nine entries
            // unless a JSON error stops the loop.
            for (int i = 0; i < surveyOptions.size(); ++i) {
                SurveyOption surveyOption = (SurveyOption)surveyOptions.get(i);
                surveyOption.setPercent("0");
                int j = 0;
                while (j < results.length()) {
                    JSONObject result = results.getJSONObject(j);
                    if (result.has(surveyOption.getKey())) {
                        surveyOption.setPercent(result.getString(surveyOption.getKey()));
                    }
                    ++j;
                }
                mappedResults.add(i, surveyOption);
            }
        }
        catch (Exception e) {
            // After a JSON error the list holds only the options mapped before the failing one.
            e.printStackTrace();
        }
        return mappedResults;
    }
}
