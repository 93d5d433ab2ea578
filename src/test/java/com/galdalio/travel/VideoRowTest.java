/*
 * Robolectric tests of the controls inside one row of the video list. travelRows opens the travel
 * category twice; the second open comes after both channels are stored, so that the rows carry
 * channel data. Each test then clicks a row's views and reads the intents the screen started, in
 * the order it started them. The second test saves a row to watch later and removes it from the
 * saved list. The third marks a video watched and expects the reopened list to offer it for rating
 * and to show an add-on row.
 */
package com.galdalio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galdalio.travel.activities.AddOnActivity;
import com.galdalio.travel.activities.DetailActivity;
import com.galdalio.travel.activities.VideoListActivity;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.lib.FeedItemLoader;
import com.galdalio.travel.lib.FeedLoader;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoRowTest {

    /** The travel list, opened again once its channels are stored so that rows carry them. */
    private static ListView travelRows(VideoListActivity[] screen) {
        // The first open is only there to make the app fetch and store the travel channels.
        Robo.rows(VideoListTest.open("category", "travel", "All Travel"), R.id.itemlist);
        // loadFeeds reads the stored channels. The wait ends when both are stored, so the next
        // open builds rows that carry them.
        Robo.waitFor("channels", () -> new FeedLoader().loadFeeds(Robo.app()).size() == 2);
        screen[0] = VideoListTest.open("category", "travel", "All Travel");
        return Robo.rows(screen[0], R.id.itemlist);
    }

    private static Intent next(VideoListActivity screen) {
        // Each call takes the oldest started intent not yet taken, and gives null once none are
        // left. Repeated calls therefore walk the intents in start order.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void rowControlsPlayShareOpenTheChannelTheWebViewTheMenuAndTheDetail() {
        // A one-slot array, so that travelRows can hand back the screen it opened second along
        // with its list.
        VideoListActivity[] screen = new VideoListActivity[1];
        ListView list = travelRows(screen);
        FeedItem item = Robo.item(list, 0);
        View row = Robo.row(list, 0);
        assertEquals(item.getTitle(), ((TextView) row.findViewById(R.id.feedItemTitle)).getText().toString());
        assertEquals(item.getDuration(), ((TextView) row.findViewById(R.id.feedItemDuration)).getText().toString());

        row.findViewById(R.id.feedItemPlay).performClick();
        // A play click starts two screens: first the unlock screen, by its action, then the player
        // intent. The player intent's video_id must be the row's video.
        assertEquals("com.galdalio.travel.FeatureActivity", next(screen[0]).getAction());
        Intent play = next(screen[0]);
        assertEquals(YouTubeStandalonePlayer.ACTION_PLAY, play.getAction());
        assertEquals(item.getVideoId(), play.getStringExtra("video_id"));

        row.findViewById(R.id.feedItemShare).performClick();
        // The share intent arrives wrapped in EXTRA_INTENT, as a chooser intent carries it. Its
        // text must be the row's share link.
        Intent share = next(screen[0]).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(item.getLinkShare(), share.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.feedImage).performClick();
        // The channel image opens a list of type feed for the row's channel shortcode.
        Intent channel = next(screen[0]);
        assertEquals("feed", channel.getStringExtra("type"));
        assertEquals(item.getFeedShortcode(), channel.getStringExtra("value"));

        row.findViewById(R.id.feedItemSource).performClick();
        Intent web = next(screen[0]);
        assertEquals("com.galdalio.travel.WebViewActivity", web.getAction());
        assertEquals(item.getLink(), web.getStringExtra("url"));

        row.findViewById(R.id.feedItemMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the detail item, since a shown PopupMenu
        // cannot be clicked here.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_detail));
        assertEquals(DetailActivity.class.getName(), next(screen[0]).getComponent().getClassName());

        // A click on the row itself opens the detail screen, which gets the whole FeedItem as the
        // serializable extra obj.
        list.performItemClick(row, 0, 0);
        Intent detail = next(screen[0]);
        assertEquals(item.getVideoId(), ((FeedItem) detail.getSerializableExtra("obj")).getVideoId());
    }

    @Test
    public void watchLaterSavesARowThatTheSavedListCanRemove() {
        Robo.setPref(Defaults.PREF_FEATURES_UNLOCKED, "true");
        VideoListActivity[] screen = new VideoListActivity[1];
        ListView list = travelRows(screen);
        Robo.row(list, 0).findViewById(R.id.feedItemLater).performClick();
        // Needs the unlock flag set above. The toast confirms the save.
        assertEquals(screen[0].getString(R.string.added_watch_later), ShadowToast.getTextOfLatestToast());

        ListView saved = Robo.rows(VideoListTest.open("watch_later", "watch_later", "Watch later"), R.id.itemlist);
        assertEquals(1, saved.getAdapter().getCount());
        View remove = Robo.row(saved, 0).findViewById(R.id.feedItemRemove);
        // The remove control must be visible when the row is shown in the saved list.
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        // idle(0) runs the already-posted work of the removal, so the adapter count has been
        // updated before it is read.
        Robo.idle(0);
        assertEquals(0, saved.getAdapter().getCount());
        // The row must also be gone from storage, not just from the screen.
        assertTrue(new FeedItemLoader().loadSavedItems(Robo.app(), "watch_later", null, null).isEmpty());
    }

    @Test
    public void aWatchedVideoIsSuggestedForRatingAndAnAddOnRowOpensTheAddOns() {
        Robo.setPref(Defaults.PREF_FEATURES_UNLOCKED, "true");
        VideoListActivity[] screen = new VideoListActivity[1];
        ListView list = travelRows(screen);
        // Any row works. Row 7 is marked watched directly, through the screen's action handler.
        FeedItem watched = Robo.item(list, 7);
        screen[0].onVideoAction(watched, "watched");

        list = Robo.rows(VideoListTest.open("category", "travel", "All Travel"), R.id.itemlist);
        // The list's context is the reopened screen, whose started intents the last check reads.
        VideoListActivity again = (VideoListActivity) list.getContext();
        // The reopened list is expected to show the watched video again at position 6 as a rating
        // suggestion.
        FeedItem related = Robo.item(list, 6);
        assertEquals(watched.getVideoId(), related.getVideoId());
        assertEquals("Rate this video", related.getSummary());
        Robo.row(list, 6).findViewById(R.id.feedItemPlay).performClick();
        Dialog survey = ShadowDialog.getLatestDialog();
        // Playing the rating row opens a survey dialog with nine answer buttons, and it records
        // the video as rated.
        assertEquals(9, ((LinearLayout) survey.findViewById(R.id.surveyBtnList)).getChildCount());
        assertFalse(new FeedItemLoader().loadSavedItems(Robo.app(), "rated", null, null).isEmpty());

        FeedItem suggestion = Robo.item(list, 4);
        // The stub server inserts one add-on row at index 4 of the feed when the app asks for
        // add-ons.
        assertEquals("Get this Add-On", suggestion.getSummary());
        Robo.row(list, 4).findViewById(R.id.feedItemPlay).performClick();
        assertEquals(AddOnActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
