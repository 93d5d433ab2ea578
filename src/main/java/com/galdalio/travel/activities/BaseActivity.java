/*
 * Base class for the app's screens. It keeps the video list and native ads that list screens
 * share, and sends each action on a feed item to the next screen: a feed's video list, the player,
 * the detail pager, sharing or add-ons. Playback tries the standalone YouTube player first and
 * falls back to YouTubeActivity on any exception. Either way the item is then passed to
 * onVideoAction as "watched". onVideoAction writes to the local feed_item table only when features
 * are unlocked; otherwise it opens the feature screen with the item. Forward moves use one slide
 * animation pair and backward moves use the reverse pair.
 */
package com.galdalio.travel.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdalio.travel.R;
import com.galdalio.travel.db.DatabaseAccess;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.Feed;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.lib.SurveyOption;
import com.galdalio.travel.lib.TrackingTask;
import com.galdalio.travel.util.AppUtils;
import com.galdalio.travel.view.AddOnBarPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseActivity extends com.galdalio.travel.BaseActivity
{
    /**
     * Shared list for the screen's lists. setVideos replaces the reference itself rather than
     * copying into it.
     */
    private ArrayList videos = new ArrayList();
    /**
     * Starts empty; addNativeAds swaps in a whole new list.
     */
    private ArrayList nativeAds = new ArrayList();

    /**
     * Shows the survey dialog for the item.
     */
    public static void showSurvey(Context context, FeedItem feedItem)
    {
        SurveyOption.showSurveyDialog(context, feedItem);
    }

    public static void trackEvent(FeedItem feedItem, String eventName) {

        HashMap params = new HashMap();
        // Only the two play events post anything. Any other event name matches no case, so the
        // call does nothing.
        switch (eventName) {
            case "play_video_list":
            case "play_video_detail":
            {

                params.put("vid", feedItem.getVideoId());
                params.put("eventKey", eventName);
                // The request carries the video id as "vid" and the event name as "eventKey", and
                // is executed with a single tracking URL.
                TrackingTask trackingTask = new TrackingTask(params);
                trackingTask.execute(new String[]{"http://tracking.example/youtube-api/track"});

            };break;
        }
    }

    /**
     * Returns this so a caller can chain it with other calls on the activity.
     */
    public final BaseActivity setVideos(ArrayList videos)
    {
        this.videos = videos;
        return this;
    }

    public void openFeed(Feed feed)
    {
        // The viewed time is stamped and stored before the list screen starts.
        feed.setDateViewed(AppUtils.currentTimestamp());
        feed.saveToDatabase(this);
        Intent intent = new Intent(this, VideoListActivity.class);
        // VideoListActivity reads these three extras. It passes "feed" and the shortcode to
        // VideoListFragment, and uses the name as the action bar title when it is not empty.
        intent.putExtra("type", "feed");
        intent.putExtra("value", feed.getShortcode());
        intent.putExtra("title", feed.getName());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
    }

    public void onVideoSelected(FeedItem feedItem)
    {
        AppUtils.showWaitToast(this, Toast.LENGTH_LONG);

        try {
            // The standalone player starts at 0 ms, with autoplay and lightbox mode both on.
            startActivity(YouTubeStandalonePlayer.createVideoIntent(this, Defaults.YOUTUBE_DEVELOPER_KEY,
                    feedItem.getVideoId(), 0, true, true));
        }
        catch (Exception e) {
            // Any exception from building or starting the player intent lands here. The web-based
            // player then gets the item under "obj".
            e.printStackTrace();
            Intent intent = new Intent(this, YouTubeActivity.class);
            intent.putExtra("obj", feedItem);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
            trackEvent("play_on_fallback","");
        }

        // This runs after both branches, so every play is saved as "watched". On a locked app it
        // also opens the feature screen right after playback starts.
        onVideoAction(feedItem, "watched");
    }

    public void onVideoAction(FeedItem feedItem, String savedType)
    {
        // Unlocked means the build constant is set or the stored preference is exactly "true". A
        // missing preference reads as "false".
        if(Defaults.FEATURES_UNLOCKED || AppUtils.getPreference(this, Defaults.PREF_FEATURES_UNLOCKED, "false").equals("true"))
        {
            Context context = this.getApplicationContext();
            DatabaseAccess db_access = new DatabaseAccess(context);
            // The writable and readable handles come from the same helper, which is closed once
            // the insert or update is done.
            SQLiteDatabase db = db_access.getWritableDatabase();
            ContentValues values = new ContentValues();
            Cursor cursor = null;

            // check if existed
            SQLiteDatabase db2 = db_access.getReadableDatabase();
            String[] whereArgs = new String[]{feedItem.getVideoId(), savedType};
            // Looks for a row with the same video id and saved type, newest first. One video can
            // therefore hold one row per saved type, such as both "watched" and "favourite".
            cursor = db2.query("feed_item", null, "video_id = ? AND saved_type = ? ", whereArgs, null, null, "date_created DESC");
            if(cursor != null)
            {
                // An empty result is closed and set to null, so null means "no row yet" in the
                // branch below.
                if(cursor.moveToFirst() == false)
                {
                    cursor.close();
                    cursor = null;
                }
            }

            if(cursor == null)
            { // non-existed, create
                // A new row copies the item's display fields together with the saved type and the
                // creation time.
                values.put("video_id", feedItem.getVideoId());
                values.put("saved_type", savedType);
                values.put("title", feedItem.getTitle());
                values.put("content", feedItem.getContent());
                values.put("category_shortcode", feedItem.getCategoryShortcode());
                values.put("category_name", feedItem.getCategoryName());
                values.put("source", feedItem.getSource());
                values.put("feed_shortcode", feedItem.getFeedShortcode());
                values.put("link", feedItem.getLink());
                values.put("link_text", feedItem.getLinkText());
                values.put("link_share", feedItem.getLinkShare());
                values.put("duration", feedItem.getDuration());

                // The flag is stored as the text "true" or "false".
                if(feedItem.getImageAvailable() == true)
                    values.put("image_available", "true");
                else
                    values.put("image_available", "false");

                values.put("image_small", feedItem.getImageSmall());
                values.put("image_medium", feedItem.getImageMedium());
                values.put("image_large", feedItem.getImageLarge());
                values.put("date_created", AppUtils.currentTimestamp());

                db.insert("feed_item", "", values);
            }
            else
            { // existed, update
                // For an existing row only date_created is refreshed. The other columns keep the
                // values from when the item was first saved.
                cursor.moveToFirst();
                // Uses the id of the newest match, because of the DESC ordering in the query.
                long rowId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                cursor.close();

                values.put("date_created", AppUtils.currentTimestamp());
                String selectionArgs[] = {String.valueOf(rowId)};

                db.update("feed_item", values, "id = ?", selectionArgs);
            }
            db_access.close();

            // favourite
            if(savedType == "favourite")
            {
                // A "watched" save matches neither check, so playback saves without a toast or
                // tracking event.
                Toast.makeText(this, getString(R.string.added_favourites), Toast.LENGTH_LONG).show();
                trackEvent("add_to_fav", "");
            }

            if(savedType == "watch_later")
            {
                Toast.makeText(this, getString(R.string.added_watch_later), Toast.LENGTH_LONG).show();
                trackEvent("add_to_watch_later", "");
            }
        }
        else
        {
            // When locked, nothing is saved. The feature screen is opened by an action name built
            // from the package_name resource plus ".FeatureActivity".
            Intent intent = new Intent(getStringRes(R.string.package_name) + ".FeatureActivity");
            intent.putExtra("obj", feedItem);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
        }

    }

    public final void openDetail(FeedItem feedItem, ArrayList videos)
    {
        Toast.makeText(this, getString(R.string.wait), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, DetailActivity.class);
        // DetailActivity reads the item from "obj" and the list from "objs", so these extras must
        // be present.
        AddOnBarPresenter.putVideoExtras(intent, feedItem, videos);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
    }

    @Override
    public final void openWebView(String url)
    {
        // Tracks the event first, then hands the URL to the parent class's openUrl.
        trackEvent("view_on_web", "");
        super.openUrl(url);
    }

    public void share(String link, String title)
    {
        trackEvent("share_video", "");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // The chooser makes the system ask which app to use every time. The link goes in the text
        // and the title in the subject.
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public final void openAddOns()
    {
        Intent intent = new Intent(this, AddOnActivity.class);
        // The result comes back to onActivityResult with request code 68.
        startActivityForResult(intent, 68);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
    }

    /**
     * Up leaves the screen; screens that handle android.R.id.home themselves never get here.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        // The reverse slide pair marks a backward move.
        overridePendingTransition(R.anim.slide_farleft_to_right, R.anim.slide_left_to_right);
        return true;
    }

    public final ArrayList getVideos()
    {
        return videos;
    }

    /**
     * The native ads that the lists merge at Defaults.adPositions; only MainActivity loads them.
     */
    public final void addNativeAds(ArrayList ads)
    {
        nativeAds = ads;
    }

    public final ArrayList getNativeAds()
    {
        return nativeAds;
    }

    public final ImageLoader getImageLoader()
    {
        // Returns the library's shared instance, which the library requires to be set up with a
        // configuration before any image is shown.
        return ImageLoader.getInstance();
    }

    /**
     * Opens the link in the app's web view, which the root class starts by its action.
     */
    public void onLinkClicked(String link)
    {
        // Calls the parent's openWebView directly and skips this class's final override, so a link
        // click sends no "view_on_web" event.
        super.openWebView(link);
    }

    public void onShareClicked(String link, String title)
    {
        // Goes through share, so a "share_video" event is tracked here too.
        share(link, title);
    }
}
