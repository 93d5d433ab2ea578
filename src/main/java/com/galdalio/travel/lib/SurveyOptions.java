package com.galdalio.travel.lib;

import android.content.Context;

import com.galdalio.travel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the fixed set of survey answers and maps server results onto it.
 */
public final class SurveyOptions {
    /**
     * Returns a new list of nine options on each call, in fixed order. The keys must match what
     * the server returns, or results will not map. Each label comes from the resource read just
     * before its key, e.g. key "funny" gets R.string.survey_funny; the local variable names play
     * no part.
     */
    public static ArrayList getSurveyOptions(Context context) {
        ArrayList surveyOptions = new ArrayList();
        ArrayList arrayList = surveyOptions;
        SurveyOption surveyOption12 = new SurveyOption();
        String funny = context.getResources().getString(R.string.survey_awesome);
        SurveyOption surveyOption11 = surveyOption12.setKey("awesome");
        SurveyOption surveyOption1 = surveyOption11.setLabel(funny);
        arrayList.add(surveyOption1);
        ArrayList arrayList2 = surveyOptions;
        SurveyOption surveyOption10 = new SurveyOption();
        String inspiring = context.getResources().getString(R.string.survey_funny);
        SurveyOption surveyOption9 = surveyOption10.setKey("funny");
        SurveyOption surveyOption2 = surveyOption9.setLabel(inspiring);
        arrayList2.add(surveyOption2);
        ArrayList arrayList3 = surveyOptions;
        SurveyOption surveyOption8 = new SurveyOption();
        String fascinating = context.getResources().getString(R.string.survey_inspiring);
        SurveyOption surveyOption7 = surveyOption8.setKey("inspiring");
        SurveyOption surveyOption3 = surveyOption7.setLabel(fascinating);
        arrayList3.add(surveyOption3);
        ArrayList arrayList4 = surveyOptions;
        SurveyOption surveyOption6 = new SurveyOption();
        String beautiful = context.getResources().getString(R.string.survey_fascinating);
        SurveyOption surveyOption5 = surveyOption6.setKey("fascinating");
        SurveyOption surveyOption4 = surveyOption5.setLabel(beautiful);
        arrayList4.add(surveyOption4);
        ArrayList arrayList5 = surveyOptions;
        SurveyOption surveyOption17 = new SurveyOption();
        String jaw_dropping = context.getResources().getString(R.string.survey_beautiful);
        SurveyOption surveyOption16 = surveyOption17.setKey("beautiful");
        SurveyOption surveyOption13 = surveyOption16.setLabel(jaw_dropping);
        arrayList5.add(surveyOption13);
        ArrayList arrayList6 = surveyOptions;
        SurveyOption surveyOption15 = new SurveyOption();
        String ok = context.getResources().getString(R.string.survey_jaw_dropping);
        // This key uses a hyphen, while its resource name uses an underscore.
        SurveyOption surveyOption14 = surveyOption15.setKey("jaw-dropping");
        SurveyOption surveyOption18 = surveyOption14.setLabel(ok);
        arrayList6.add(surveyOption18);
        ArrayList arrayList7 = surveyOptions;
        SurveyOption surveyOption22 = new SurveyOption();
        String confusing = context.getResources().getString(R.string.survey_ok);
        SurveyOption surveyOption21 = surveyOption22.setKey("ok");
        SurveyOption surveyOption19 = surveyOption21.setLabel(confusing);
        arrayList7.add(surveyOption19);
        ArrayList arrayList8 = surveyOptions;
        SurveyOption surveyOption20 = new SurveyOption();
        String annoying = context.getResources().getString(R.string.survey_confusing);
        SurveyOption surveyOption23 = surveyOption20.setKey("confusing");
        SurveyOption surveyOption24 = surveyOption23.setLabel(annoying);
        arrayList8.add(surveyOption24);
        ArrayList arrayList9 = surveyOptions;
        SurveyOption surveyOption31 = new SurveyOption();
        String surveyAnnoying = context.getResources().getString(R.string.survey_annoying);
        SurveyOption surveyOption32 = surveyOption31.setKey("annoying");
        SurveyOption surveyOption30 = surveyOption32.setLabel(surveyAnnoying);
        arrayList9.add(surveyOption30);
        return surveyOptions;
    }

    /**
     * Each option starts at "0" and takes the value of any result object holding its key; if
     * several do, the last one wins. Example: [{"funny":"40"},{"ok":"60"}] gives funny "40", ok
     * "60", and the rest "0".
     */
    public static ArrayList<SurveyOption> applyResults(Context context, JSONArray results) {
        ArrayList<SurveyOption> mappedResults = new ArrayList();
        try {
            ArrayList surveyOptions = getSurveyOptions(context);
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
                // The result keeps the getSurveyOptions order, not the server's order.
                mappedResults.add(i, surveyOption);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return mappedResults;
    }
}
