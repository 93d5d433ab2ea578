/*
 * Robolectric tests for playing a video, saving it and the in-app web view. Videos come from
 * VideoListTest.open on the mountains category, StubServer counts the plays, and saved() reads
 * saved rows straight from the feed_item table. Saving goes through
 * VideoListActivity.onVideoAction and depends on the features-unlocked preference.
 */
package com.galdalio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdalio.travel.activities.VideoListActivity;
import com.galdalio.travel.activities.WebViewActivity;
import com.galdalio.travel.activities.YouTubeActivity;
import com.galdalio.travel.db.DatabaseAccess;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayAndSaveTest {

    /**
     * A raw query of feed_item filtered by saved_type; callers read the returned cursor and leave
     * it open.
     */
    private static Cursor saved(String type) {
        return new DatabaseAccess(Robo.app()).getReadableDatabase()
                .rawQuery("SELECT * FROM feed_item WHERE saved_type = ?", new String[]{type});
    }

    @Test
    public void withoutTheYouTubeAppTheVideoPlaysInTheAppAndThePlayIsTracked() {
        // With activity checking on, Robolectric throws for an intent that no installed activity
        // resolves, so the external player cannot start and the video is expected in
        // YouTubeActivity instead.
        shadowOf(Robo.app()).checkActivities(true);
        VideoListActivity list = VideoListTest.open("category", "mountains", "Mountains");
        ListView rows = Robo.rows(list, R.id.itemlist);
        FeedItem item = Robo.item(rows, 0);
        int plays = StubServer.plays(item.getVideoId());
        Robo.row(rows, 0).findViewById(R.id.feedItemPlay).performClick();
        // The test waits until the stub's play count for this id rises by exactly one.
        Robo.waitFor("tracked play", () -> StubServer.plays(item.getVideoId()) == plays + 1);
        shadowOf(Robo.app()).checkActivities(false);

        // Drops the first recorded start so that Robo.next reads the one after it.
        shadowOf(list).getNextStartedActivity();
        YouTubeActivity player = Robo.next(list, YouTubeActivity.class);
        WebView web = player.findViewById(R.id.webview);
        // The player loads an HTML page that embeds the video's id, not a plain URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("/embed/" + item.getVideoId()));
        shadowOf(player).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(item.getLinkShare(), share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(player).clickMenuItem(R.id.menu_browser);
        assertEquals(Uri.parse(item.getLink()), shadowOf(player).getNextStartedActivity().getData());
        shadowOf(player).clickMenuItem(android.R.id.home);
        assertTrue(player.isFinishing());
    }

    @Test
    public void savingIsLockedUntilUnlockedThenInsertsOnceAndRefreshesTheDate() {
        VideoListActivity list = VideoListTest.open("category", "mountains", "Mountains");
        FeedItem item = Robo.item(Robo.rows(list, R.id.itemlist), 0);
        list.onVideoAction(item, "favourite");
        // While saving is locked, the action opens the feature screen by its action string and
        // writes nothing.
        assertEquals("com.galdalio.travel.FeatureActivity", shadowOf(list).getNextStartedActivity().getAction());
        assertEquals(0, saved("favourite").getCount());

        Robo.setPref(Defaults.PREF_FEATURES_UNLOCKED, "true");
        list.onVideoAction(item, "favourite");
        assertEquals(list.getString(R.string.added_favourites), ShadowToast.getTextOfLatestToast());
        Cursor first = saved("favourite");
        first.moveToFirst();
        String created = first.getString(first.getColumnIndexOrThrow("date_created"));
        assertEquals(item.getTitle(), first.getString(first.getColumnIndexOrThrow("title")));

        // Two seconds pass so that the second save gets a later date_created. The row count stays
        // 1 and the new date string compares greater, which relies on the stored format sorting by
        // time.
        Robo.idle(2000);
        list.onVideoAction(item, "favourite");
        Cursor again = saved("favourite");
        assertEquals(1, again.getCount());
        again.moveToFirst();
        assertTrue(again.getString(again.getColumnIndexOrThrow("date_created")).compareTo(created) > 0);
    }

    @Test
    public void webViewLoadsThePageWithAWaitMessageAndSharesIt() {
        String url = "https://www.youtube.com/watch?v=tr001";
        WebViewActivity page = Robo.start(WebViewActivity.class,
                new Intent("com.galdalio.travel.WebViewActivity").putExtra("url", url));
        WebView web = page.findViewById(R.id.webview);
        // The "url" extra is loaded as given, and the wait message stays up until onPageFinished
        // sets it to GONE.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        TextView message = page.findViewById(R.id.message);
        assertEquals(page.getString(R.string.wait), message.getText().toString());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, message.getVisibility());

        // Share sends the current URL inside a chooser.
        shadowOf(page).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
