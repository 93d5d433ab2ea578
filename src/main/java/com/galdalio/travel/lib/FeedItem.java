/*
 * Holds one feed entry, such as a video, with its text, links, images, category, source feed,
 * statistics and display position, and builds the request URL for fetching feeds. FeedItemLoader
 * fills instances either from rows of the local feed_item table or from JSON objects from the
 * server. The survey dialog and its listeners read the video id, title and share link from them.
 * String fields start as empty strings, so a getter gives "" rather than null unless a setter was
 * passed null, as a cursor can do for an empty column.
 */
package com.galdalio.travel.lib;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.galdalio.travel.R;
import com.galdalio.travel.db.FeedDao;
import com.galdalio.travel.db.PurchasedAddonDao;
import com.galdalio.travel.util.AppUtils;

import java.io.Serializable;
import java.net.URLEncoder;

public final class FeedItem implements Serializable {
    private Feed channel;

    /**
     * Set from the video_id column or the JSON id key; SurveyClickListener sends it to the server
     * as vid.
     */
    private String videoId = "";

    private String savedType = "";

    private int position;

    private String title = "";

    private String content = "";

    private String categoryShortcode = "";

    private String categoryName = "";

    private String source = "";

    private String feedShortcode = "";

    private String link = "";

    private String linkText = "";

    private String linkShare = "";

    /**
     * Filled from the JSON pub_date key; loadSavedItems does not read it, so stored items keep the
     * empty string.
     */
    private String pubDate = "";

    private String duration = "";

    private String viewCount = "";

    /**
     * Starts false and stays false until a loader reads a true value.
     */
    private Boolean imageAvailable = Boolean.valueOf(false);

    private String imageSmall = "";

    private String imageMedium = "";

    private String imageLarge = "";

    /**
     * Filled from JSON only by parseFeedItems; items loaded from the database keep the empty
     * string.
     */
    private String summary = "";

    private NativeAd nativeAd;

    /**
     * Builds the feed request from three parts in a fixed order: a base address with the API key
     * from Defaults, a part chosen by job, then parameters common to every request. It opens
     * FeedDao, and PurchasedAddonDao when add-ons are enabled, so every call reads the database.
     */
    public static String buildFeedUrl(Context context, String job, String value, String versionNum, float screenWidthDp, String finalCategoryShortcode) {
        String feedType = "";
        // Every later part starts with '&', so the result stays a single query string after the
        // key.
        String feedUrl = "http://www.feedservice.example/youtube-api/feed?apikey=" + Defaults.apiKey;
        String packageId = context.getString(R.string.package_name);

        FeedDao feedDao = new FeedDao(context);
        // Comma-joined shortcodes of feeds the user no longer follows; only the home and category
        // jobs send them, as excludes.
        String excludes = AppUtils.joinValues(",", feedDao.getUnfollowedShortcodes());
        // Shared parameters for every job. screenWidthDp is a float, so a width of 360 appears as
        // screen-width=360.0.
        String parameterizedUrl = "&appver=" + versionNum + "&screen-width=" + screenWidthDp + "&packageId=" + packageId + "&os=android";

        //get purchased addons
        if (Defaults.ADDONS_ENABLED) {
            PurchasedAddonDao paDao = new PurchasedAddonDao(context);
            String addonPackages = AppUtils.joinValues(",", paDao.getPurchasedPackageIds());
            // With add-ons enabled, the purchased add-on package ids are sent as one comma-joined
            // value.
            parameterizedUrl = parameterizedUrl + "&getaddon=1&purchasedAddOns=" + addonPackages;
        }

        // Each known job fixes start=0 and limit=30. Any job other than home, category or feed
        // leaves feedType empty, so the URL carries no type or value.
        switch (job) {
            case "home":
                feedType = "&type=home&value=" + value + "&start=0&limit=30&excludes=" + excludes + "&category_shortcodes=" + finalCategoryShortcode;
                break;
            case "category":
                feedType = "&type=category&value=" + value + "&start=0&limit=30&excludes=" + excludes;
                break;
            case "feed":
                // Only the feed value is URL-encoded: "my feed" becomes "my+feed", while home and
                // category values are added as given.
                feedType = "&type=feed&value=" + URLEncoder.encode(value) + "&start=0&limit=30";
                break;
        }

        // Final order is base and key, then the job part, then shared and add-on parameters.
        feedUrl = feedUrl + feedType + parameterizedUrl;

        return feedUrl;
    }

    /**
     * Returns this for chaining, as setNativeAd and setSummary do; the other setters return
     * nothing. Position is the index the loaders give each item within the list they build,
     * starting at 0.
     */
    public FeedItem setPosition(int position_) {
        this.position = position_;
        return this;
    }

    public FeedItem setNativeAd(NativeAd nativeAd_) {
        this.nativeAd = nativeAd_;
        return this;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setChannel(Feed channel_) {
        this.channel = channel_;
    }

    /**
     * Accepts a boxed value; FeedItemLoader passes either true or the result of Boolean.valueOf on
     * the JSON string.
     */
    public void setImageAvailable(Boolean imageAvailable_) {
        this.imageAvailable = imageAvailable_;
    }

    public void setVideoId(String videoId_) {
        this.videoId = videoId_;
    }

    public int getPosition() {
        return position;
    }

    public void setTitle(String title_) {
        this.title = title_;
    }

    public String getTitle() {
        return title;
    }

    public void setLink(String link_) {
        this.link = link_;
    }

    public String getLink() {
        return link;
    }

    public void setSource(String source_) {
        this.source = source_;
    }

    public String getSource() {
        return source;
    }

    public void setContent(String content_) {
        this.content = content_;
    }

    public String getContent() {
        return content;
    }

    public void setImageLarge(String imageLarge_) {
        this.imageLarge = imageLarge_;
    }

    public String getImageLarge() {
        return imageLarge;
    }

    public void setPubDate(String pubDate_) {
        this.pubDate = pubDate_;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setImageSmall(String imageSmall_) {
        this.imageSmall = imageSmall_;
    }

    public Boolean getImageAvailable() {
        return imageAvailable;
    }

    public void setImageMedium(String imageMedium_) {
        this.imageMedium = imageMedium_;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setFeedShortcode(String feedShortcode_) {
        this.feedShortcode = feedShortcode_;
    }

    public String getImageMedium() {
        return imageMedium;
    }

    public void setLinkText(String linkText_) {
        this.linkText = linkText_;
    }

    public String getFeedShortcode() {
        return feedShortcode;
    }

    public void setLinkShare(String linkShare_) {
        this.linkShare = linkShare_;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setCategoryShortcode(String categoryShortcode_) {
        this.categoryShortcode = categoryShortcode_;
    }

    public String getLinkShare() {
        return linkShare;
    }

    public void setCategoryName(String categoryName_) {
        this.categoryName = categoryName_;
    }

    public String getCategoryShortcode() {
        return categoryShortcode;
    }

    public void setDuration(String duration_) {
        this.duration = duration_;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setViewCount(String viewCount_) {
        this.viewCount = viewCount_;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Records which saved list the item came from, such as watch_later; parseFeedItems never sets
     * it, so items parsed from JSON keep the empty string.
     */
    public void setSavedType(String savedType_) {
        this.savedType = savedType_;
    }

    public String getViewCount() {
        return viewCount;
    }

    public FeedItem setSummary(String summary_) {
        this.summary = summary_;
        return this;
    }

    public String getSavedType() {
        return savedType;
    }

    public Feed getChannel() {
        return channel;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the ad given to setNativeAd, or null if none was set.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }

}
