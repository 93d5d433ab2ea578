/*
 * Background task that downloads category JSON from its first parameter and parses it into feeds.
 * It merges those feeds with the ones loaded locally and saves every merged feed to the database.
 */
package com.galdalio.travel.view;

import android.content.Context;
import android.os.AsyncTask;

import com.galdalio.travel.lib.Feed;
import com.galdalio.travel.lib.FeedLoader;
import com.galdalio.travel.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonParseTask extends AsyncTask {

    private Context context;

    public JsonParseTask(Context context) {
        this.context = context;
    }

    /**
     * Only params[0] is used. A JSONException is logged and the raw response is still returned, so
     * the task's result is the same text whether or not parsing worked.
     */
    private String parseResponse(String... params) {
        FeedLoader fl = new FeedLoader();
        String response = AppUtils.httpGet(params[0]);
        try {
            ArrayList channels = fl.parseCategories(new JSONArray(response));
            ArrayList tempList = fl.loadFeeds(context);
            ArrayList merged_list = FeedLoader.mergeFeeds(channels, tempList);

            for (int j = 0; j < merged_list.size(); j++) {
                ((Feed) merged_list.get(j)).saveToDatabase(context);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return response;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The parameters are cast to a String array before parsing.
        return parseResponse((String[]) params);
    }
}
