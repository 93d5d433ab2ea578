/*
 * Builds channels from two sources: parseCategories reads a JSON array, and loadFeeds reads every
 * stored row newest first. mergeFeeds copies stored state onto downloaded channels by shortcode.
 * attachFeeds joins stored channels to videos by their feed shortcode.
 */
package com.galdalio.travel.lib;

import android.content.Context;
import android.database.Cursor;

import com.galdalio.travel.db.FeedDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds channels from the feed service's JSON or from stored rows, as AddonLoader does for
 * add-ons, and joins stored channels to videos.
 */
public final class FeedLoader {

    /**
     * The cursor must already be on a row. Column names match what Feed.saveToDatabase writes, and
     * a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public final Feed fromCursor(Cursor cursor) {
        Feed feed = new Feed();
        feed.setCategoryShortcode(cursor.getString(cursor.getColumnIndexOrThrow("category_shortcode")));
        feed.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
        feed.setShortcode(cursor.getString(cursor.getColumnIndexOrThrow("shortcode")));
        feed.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        feed.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
        feed.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")));
        feed.setCoverImg(cursor.getString(cursor.getColumnIndexOrThrow("cover_img")));
        feed.setRank(cursor.getString(cursor.getColumnIndexOrThrow("rank")));
        feed.setRating(cursor.getString(cursor.getColumnIndexOrThrow("rating")));
        feed.setFollowerCount(cursor.getString(cursor.getColumnIndexOrThrow("follower_count")));
        feed.setViewCount(cursor.getInt(cursor.getColumnIndexOrThrow("view_count")));
        feed.setFollowed(cursor.getString(cursor.getColumnIndexOrThrow("is_followed")));
        feed.setDateUpdated(cursor.getString(cursor.getColumnIndexOrThrow("date_updated")));
        feed.setDateViewed(cursor.getString(cursor.getColumnIndexOrThrow("date_viewed")));
        return feed;
    }

    /** Parsing stops at the first malformed entry; the channels read so far are kept. */
    public final ArrayList<Feed> parseCategories(JSONArray channels) {
        ArrayList<Feed> feeds = new ArrayList<>();
        try {
            // getString on a missing key throws JSONException and ends the loop. Example: if entry
            // 2 of 5 lacks "rank", entries 0 and 1 are returned.
            for (int i = 0; i < channels.length(); i++) {
                JSONObject json = channels.getJSONObject(i);
                Feed feed = new Feed();
                feed.setCategoryShortcode(json.getString("category_shortcode"));
                feed.setCategoryName(json.getString("category_name"));
                feed.setShortcode(json.getString("shortcode"));
                feed.setName(json.getString("name"));
                feed.setDescription(json.getString("description"));
                feed.setThumbnail(json.getString("thumbnail"));
                feed.setCoverImg(json.getString("cover_img"));
                feed.setRank(json.getString("rank"));
                feed.setRating(json.getString("rating"));
                feed.setFollowerCount(json.getString("follower_count"));
                // followed, view count and viewed date are not read from the JSON; they keep their
                // defaults until mergeFeeds fills them.
                feed.setDateUpdated(json.getString("date_updated"));
                feeds.add(feed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feeds;
    }

    public final ArrayList<Feed> loadFeeds(Context context) {
        ArrayList<Feed> feeds = new ArrayList<>();
        // Every stored row, ordered with the newest date_created first.
        Cursor cursor = new FeedDao(context).getReadableDatabase().query("feed", null, null, null, null, null, "date_created DESC");
        // moveToNext from the start position visits every row and simply does nothing on an empty
        // table.
        while (cursor.moveToNext()) {
            feeds.add(fromCursor(cursor));
        }
        cursor.close();
        return feeds;
    }

    /** Copies the stored follow state, view count and viewed date onto the downloaded channels. */
    public static ArrayList<Feed> mergeFeeds(ArrayList<Feed> fromJson, ArrayList<Feed> fromDb) {
        // The downloaded objects are changed in place and the same list is returned. Every pair is
        // compared, and when several stored rows share a shortcode, the last one in fromDb wins.
        for (Feed feed : fromJson) {
            for (Feed stored : fromDb) {
                if (feed.getShortcode().equals(stored.getShortcode())) {
                    feed.setFollowed(stored.getFollowed());
                    feed.setViewCount(stored.getViewCount());
                    feed.setDateViewed(stored.getDateViewed());
                }
            }
        }
        return fromJson;
    }

    /** Gives each video the stored channel of its feed shortcode, where there is one. */
    public final void attachFeeds(Context context, ArrayList items) {
        // put keeps the last channel seen for each shortcode; since loadFeeds returns the newest
        // first, a duplicated shortcode maps to its oldest row.
        HashMap<String, Feed> byShortcode = new HashMap<>();
        for (Feed feed : loadFeeds(context)) {
            byShortcode.put(feed.getShortcode(), feed);
        }
        for (Object item : items) {
            // Every element must be a FeedItem, or the cast throws ClassCastException.
            FeedItem feedItem = (FeedItem) item;
            // A video with no stored channel gets null, replacing any channel set before;
            // VideoListAdapter and FeedClickListener check for that null.
            feedItem.setChannel(byShortcode.get(feedItem.getFeedShortcode()));
        }
    }
}
