/*
 * Turns stored rows and server JSON into lists of FeedItem objects. loadSavedItems queries the
 * local feed_item table for one saved type, optionally narrowed to one category, and maps each
 * row's columns onto a new item; parseFeedItems does the same for each object of a JSON array. In
 * both, an item's position is its index in the returned list, starting at 0. Each call returns a
 * new list, empty when nothing matches.
 */
package com.galdalio.travel.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.travel.db.DatabaseAccess;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedItemLoader {


    /**
     * Factory used by both loaders; each call gives a fresh item with all field defaults.
     */
    public static FeedItem createFeedItem() {
        return new FeedItem();
    }

    /**
     * limit is passed to the query as its LIMIT text, so "10" caps the result at ten rows and null
     * returns all of them.
     */
    public final ArrayList loadSavedItems(Context context, String savedType, String categoryShortcode, String limit) {
        ArrayList feedItems = new ArrayList();
        DatabaseAccess dba = new DatabaseAccess(context);
        // Built with placeholders and a matching argument list, so savedType and categoryShortcode
        // are bound as values rather than written into the SQL text.
        String selection = "saved_type = ? ";
        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(savedType);
        SQLiteDatabase db = dba.getReadableDatabase();
        String sort = "date_created DESC";
        // watch_later lists oldest first; every other saved type lists newest first.
        if (savedType.equals("watch_later")) {
            sort = "date_created";
        }
        // A null categoryShortcode leaves out the category filter; any other value, even an empty
        // one, adds it.
        if (categoryShortcode != null) {
            selection = selection + " AND category_shortcode = ? ";
            selectionArgs.add(categoryShortcode);
        }
        Cursor cursor = db.query("feed_item", null, selection, selectionArgs.toArray(new String[selectionArgs.size()]), null, null, sort, limit);
        // moveToFirst is false for an empty result, which skips the loop and returns an empty
        // list.
        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                FeedItem feedItem = FeedItemLoader.createFeedItem();
                feedItem.setPosition(i);
                feedItem.setSavedType(savedType);
                feedItem.setVideoId(cursor.getString(cursor.getColumnIndexOrThrow("video_id")));
                feedItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                feedItem.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                feedItem.setCategoryShortcode(cursor.getString(cursor.getColumnIndexOrThrow("category_shortcode")));
                feedItem.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
                feedItem.setSource(cursor.getString(cursor.getColumnIndexOrThrow("source")));
                feedItem.setFeedShortcode(cursor.getString(cursor.getColumnIndexOrThrow("feed_shortcode")));
                feedItem.setLink(cursor.getString(cursor.getColumnIndexOrThrow("link")));
                feedItem.setLinkText(cursor.getString(cursor.getColumnIndexOrThrow("link_text")));
                feedItem.setLinkShare(cursor.getString(cursor.getColumnIndexOrThrow("link_share")));
                feedItem.setDuration(cursor.getString(cursor.getColumnIndexOrThrow("duration")));
                // Only the exact text "true" sets the flag; any other value leaves the default
                // false.
                String image_available_str = cursor.getString(cursor.getColumnIndexOrThrow("image_available"));
                if (image_available_str.equals("true")) {
                    feedItem.setImageAvailable(true);
                }
                feedItem.setImageSmall(cursor.getString(cursor.getColumnIndexOrThrow("image_small")));
                feedItem.setImageMedium(cursor.getString(cursor.getColumnIndexOrThrow("image_medium")));
                feedItem.setImageLarge(cursor.getString(cursor.getColumnIndexOrThrow("image_large")));
                // Inserting at i is the same as appending, since i always equals the current list
                // size.
                feedItems.add(i, feedItem);
                ++i;
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the helper that opened the database.
        cursor.close();
        dba.close();
        return feedItems;
    }

    /**
     * Each JSON object must carry every key read with getString. duration and view_count are the
     * only optional ones and fall back to empty strings.
     */
    public final ArrayList parseFeedItems(JSONArray categoryChannelItems) {
        ArrayList feedItems;
        feedItems = new ArrayList();
        try {
            int s = 0;
            while (s < categoryChannelItems.length()) {
                JSONObject itemObject = categoryChannelItems.getJSONObject(s);
                FeedItem feedItem = createFeedItem();
                feedItem.setPosition(s);
                feedItem.setVideoId(itemObject.getString("id"));
                feedItem.setTitle(itemObject.getString("title"));
                feedItem.setSummary(itemObject.getString("summary"));
                feedItem.setContent(itemObject.getString("content"));
                feedItem.setCategoryShortcode(itemObject.getString("category_shortcode"));
                feedItem.setCategoryName(itemObject.getString("category_name"));
                feedItem.setSource(itemObject.getString("source"));
                feedItem.setFeedShortcode(itemObject.getString("feed_short_code"));
                feedItem.setPubDate(itemObject.getString("pub_date"));
                if (itemObject.has("duration")) {
                    feedItem.setDuration(itemObject.getString("duration"));
                } else {
                    feedItem.setDuration("");
                }
                if (itemObject.has("view_count")) {
                    feedItem.setViewCount(itemObject.getString("view_count"));
                } else {
                    feedItem.setViewCount("");
                }
                String imageAvailableStr = itemObject.getString("image_available");
                // Boolean.valueOf ignores case, so "True" also sets the flag, unlike
                // loadSavedItems, which needs exactly "true".
                feedItem.setImageAvailable(Boolean.valueOf(imageAvailableStr));
                feedItem.setImageSmall(itemObject.getString("image_small"));
                feedItem.setImageMedium(itemObject.getString("image_medium"));
                feedItem.setImageLarge(itemObject.getString("image_large"));
                feedItem.setLink(itemObject.getString("link"));
                feedItem.setLinkText(itemObject.getString("link_text"));
                feedItem.setLinkShare(itemObject.getString("link_share"));
                feedItems.add(s, feedItem);
                ++s;
            }
        }
        catch (Exception ex) {}
        // Any JSON error ends parsing at that point, and the list keeps the items parsed before
        // it: an array whose third object lacks "title" yields two items.
        return feedItems;
    }
}
