/*
 * Robolectric tests of the video list screen against the stub server. Each test opens
 * VideoListActivity with type, value and title extras and reads the FeedItems behind the rows
 * through the adapter. They cover a category list loaded over the network and then from the stored
 * cache, and again after the screen is recreated. They also cover the trend list ordered by plays,
 * a channel's own list, the error shown when connections are refused, and the saved lists that row
 * actions fill. VideoRowTest reuses open and column.
 */
package com.galdalio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.galdalio.travel.activities.AddOnActivity;
import com.galdalio.travel.activities.DetailActivity;
import com.galdalio.travel.activities.VideoListActivity;
import com.galdalio.travel.db.FeedDao;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * The three extras choose what the screen lists. The title goes to the action bar, as the
     * first test checks.
     */
    static VideoListActivity open(String type, String value, String title) {
        Intent intent = new Intent().putExtra("type", type).putExtra("value", value).putExtra("title", title);
        return Robo.start(VideoListActivity.class, intent);
    }

    /**
     * With ids true the result holds video ids. With false it holds feed/category pairs such as
     * coastcam/beaches, so a test can check where each row came from.
     */
    static List<String> column(ListView list, boolean ids) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            FeedItem item = Robo.item(list, i);
            values.add(ids ? item.getVideoId() : item.getFeedShortcode() + "/" + item.getCategoryShortcode());
        }
        return values;
    }

    @Test
    public void categoryListComesFromTheFeedServiceThenFromTheCacheAndRefreshesItsChannels() {
        VideoListActivity screen = open("category", "beaches", "Beaches");
        assertEquals("Beaches", screen.getSupportActionBar().getTitle().toString());
        ListView list = Robo.rows(screen, R.id.itemlist);
        for (String row : column(list, false)) {
            // A row from another category is accepted only under the smad feed, which the stub
            // server gives to inserted add-on rows.
            assertTrue(row, row.endsWith("/beaches") || row.startsWith("smad/"));
        }
        // Channels are stored in the background after the list is shown, so the test polls the
        // feed table until it holds exactly two beaches channels. The cursor is closed on every
        // round.
        Robo.waitFor("stored channels", () -> {
            Cursor c = new FeedDao(Robo.app()).getReadableDatabase()
                    .rawQuery("SELECT * FROM feed WHERE category_shortcode = 'beaches'", null);
            int n = c.getCount();
            c.close();
            return n == 2;
        });
        assertNotNull(Robo.pref("db_feed_lastupdated_beaches"));

        // No wait here. The second open must show the same number of rows straight after setup,
        // which the test expects to come from the cache.
        ListView cached = open("category", "beaches", "Beaches").findViewById(R.id.itemlist);
        assertEquals(list.getAdapter().getCount(), cached.getAdapter().getCount());
        // recreate() tears the screen down and builds it again, as a configuration change would.
        // The rebuilt list must have the same row count.
        VideoListActivity rotated = Robolectric.buildActivity(VideoListActivity.class, screen.getIntent()).setup().recreate().get();
        assertEquals(list.getAdapter().getCount(), Robo.rows(rotated, R.id.itemlist).getAdapter().getCount());
    }

    @Test
    public void trendListsTheMostPlayedFirstAndAChannelListsItsOwnVideos() {
        FeedItem video = new FeedItem();
        video.setVideoId("mo002");
        com.galdalio.travel.activities.BaseActivity.trackEvent(video, "play_video_list");
        com.galdalio.travel.activities.BaseActivity.trackEvent(video, "play_video_detail");
        Robo.waitFor("plays", () -> StubServer.plays("mo002") >= 2);
        assertEquals("mo002", column(Robo.rows(open("home", "being_watched", "Trend"), R.id.itemlist), true).get(0));

        for (String row : column(Robo.rows(open("feed", "coastcam", "Coast Cam"), R.id.itemlist), false)) {
            assertTrue(row, row.startsWith("coastcam/") || row.startsWith("smad/"));
        }
    }

    @Test
    public void aFailedRequestHidesTheSpinnerAndSaysSo() throws Exception {
        // A free port is bound and then released when the socket closes. Pointing the proxy at
        // that port makes every request fail to connect. The saved port is restored in finally, so
        // later tests reach the stub server again.
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            VideoListActivity screen = open("category", "cities", "Cities");
            Robo.waitFor("error", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(screen.getString(R.string.msg_error_connection), ShadowToast.getTextOfLatestToast());
            // The spinner must be hidden as INVISIBLE, not GONE, once the error appears.
            assertEquals(View.INVISIBLE, ((ProgressBar) screen.findViewById(R.id.progressBar)).getVisibility());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void savedListsReadTheirRowsWatchLaterOldestFirst() {
        // Saving rows requires features to be unlocked, so the flag is set before the screen
        // opens.
        Robo.setPref(Defaults.PREF_FEATURES_UNLOCKED, "true");
        VideoListActivity screen = open("category", "cities", "Cities");
        ListView list = Robo.rows(screen, R.id.itemlist);
        for (String type : new String[]{"favourite", "watch_later", "watched"}) {
            for (int i = 0; i < 2; i++) {
                screen.onVideoAction(Robo.item(list, i), type);
                // The looper is moved forward a second after each action, so the work that action
                // posted has run before the next one.
                Robo.idle(1000);
            }
        }
        List<String> remote = column(list, true);
        // Watch later lists the two rows in the order they were saved. Favourites and history list
        // the newest first, so the same two rows come back swapped.
        assertEquals(remote.subList(0, 2), column(Robo.rows(open("watch_later", "watch_later", "Watch later"), R.id.itemlist), true));
        List<String> newestFirst = List.of(remote.get(1), remote.get(0));
        assertEquals(newestFirst, column(Robo.rows(open("fav", "fav", "Favourites"), R.id.itemlist), true));
        assertEquals(newestFirst, column(Robo.rows(open("history", "history", "History"), R.id.itemlist), true));
        // Any cursor that loadSavedItems left open would appear here as a close-guard report.
        assertEquals(List.of(), Robo.openCursors("FeedItemLoader.loadSavedItems"));
    }
}
