/*
 * A serializable channel record used both for the feed service's JSON and for the feed table.
 * saveToDatabase inserts or updates by shortcode, so shortcode is the identity that FeedLoader
 * also matches on when merging and attaching. String fields start empty rather than null, except
 * followed and dateViewed, where null has a meaning of its own. buildFeedUrl only assembles the
 * request address.
 */
package com.galdalio.travel.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.travel.db.FeedDao;
import com.galdalio.travel.util.AppUtils;

import java.io.Serializable;

/**
 * A channel, one row of the feed table. followed is "true", "false" or null (never set, shown as
 * followed); dateViewed stays null until the channel is opened, which keeps it out of the recent
 * channels.
 */
@SuppressWarnings("serial")
public final class Feed implements Serializable {
    /**
     * Set from the stored row or by FeedLoader.mergeFeeds, never from the service's JSON.
     */
    private int viewCount;
    private String categoryShortcode = "";
    private String categoryName = "";
    private String shortcode = "";
    private String name = "";
    private String description = "";
    private String thumbnail = "";
    private String coverImg = "";
    private String rank = "";
    private String rating = "";
    private String followerCount = "";
    private String followed;
    private String dateUpdated = "";
    private String dateViewed;

    /**
     * The channel list of the feed service, for "mostrecent" or "mostpopular" in one category.
     */
    public static String buildFeedUrl(String sortOrder, String category, String appVersion, float screenWidthDp) {
        // Parameters are joined without URL-encoding, so the category and version must not need
        // escaping. The width prints as a float, for example 360.0.
        return "http://www.feedservice.example/youtube-api/channels?apikey=" + Defaults.apiKey
                + "&sort=" + sortOrder + "&category_shortcode=" + category
                + "&appver=" + appVersion + "&screen-width=" + screenWidthDp + "&os=android";
    }

    /** Inserts this channel, or updates the stored row with the same shortcode; returns the row id. */
    public final long saveToDatabase(Context context) {
        FeedDao feedDao = new FeedDao(context);
        SQLiteDatabase db = feedDao.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("category_shortcode", categoryShortcode);
        values.put("category_name", categoryName);
        values.put("shortcode", shortcode);
        values.put("name", name);
        values.put("description", description);
        values.put("thumbnail", thumbnail);
        values.put("cover_img", coverImg);
        values.put("rank", rank);
        values.put("rating", rating);
        values.put("follower_count", followerCount);
        // A null followed is written as SQL NULL, keeping the never-set state through a save and
        // reload.
        values.put("is_followed", followed);
        values.put("date_updated", dateUpdated);
        values.put("date_viewed", dateViewed);
        // Stored as an integer column, which FeedLoader.fromCursor reads back with getInt.
        values.put("view_count", viewCount);

        // Looks up by shortcode first; a match is updated in place, keeping its id and
        // date_created.
        Cursor cursor = feedDao.queryFeed(shortcode);
        long id;
        if (cursor.moveToFirst()) {
            id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            db.update("feed", values, "id = ?", new String[]{String.valueOf(id)});
        } else {
            // date_created is set only on insert, so the newest-first order of
            // FeedLoader.loadFeeds follows when a channel was first stored, not when it was last
            // updated.
            values.put("date_created", AppUtils.currentTimestamp());
            // SQLiteDatabase.insert returns -1 on failure, and that value is then returned as the
            // id.
            id = db.insert("feed", "", values);
        }
        cursor.close();
        return id;
    }

    public final int getViewCount() {
        return viewCount;
    }

    public final void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public final String getCategoryShortcode() {
        return categoryShortcode;
    }

    public final void setCategoryShortcode(String categoryShortcode) {
        this.categoryShortcode = categoryShortcode;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final String getShortcode() {
        return shortcode;
    }

    public final void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final String getCoverImg() {
        return coverImg;
    }

    public final void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public final String getRank() {
        return rank;
    }

    public final void setRank(String rank) {
        this.rank = rank;
    }

    public final String getRating() {
        return rating;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final String getFollowerCount() {
        return followerCount;
    }

    public final void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public final String getFollowed() {
        return followed;
    }

    public final void setFollowed(String followed) {
        this.followed = followed;
    }

    public final String getDateUpdated() {
        return dateUpdated;
    }

    public final void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public final String getDateViewed() {
        return dateViewed;
    }

    public final void setDateViewed(String dateViewed) {
        this.dateViewed = dateViewed;
    }
}
