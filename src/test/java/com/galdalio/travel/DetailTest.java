/*
 * Robolectric tests for the video detail screen. Each test builds FeedItem rows with video(),
 * packs them and the tapped item into an Intent through AddOnBarPresenter.putVideoExtras, and
 * starts DetailActivity with Robo.start. Pages of the ViewPager are found by the title text they
 * display, not by their position. Tests then click page buttons, menu items or survey dialog rows.
 * They check the intents the shadow activity records, the rows saved through FeedItemLoader, or
 * the texts and bars the page and dialog show.
 */
package com.galdalio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.galdalio.travel.activities.AddOnActivity;
import com.galdalio.travel.activities.DetailActivity;
import com.galdalio.travel.activities.VideoListActivity;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.Feed;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.lib.FeedItemLoader;
import com.galdalio.travel.view.AddOnBarPresenter;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Builds a fully filled row whose title, source, content and links all come from the id, so
     * assertions can predict every text; for id "a3" the title is "Video a3" and the content is
     * "About a3<br>more".
     */
    private static FeedItem video(String id, String feed) {
        FeedItem item = new FeedItem();
        item.setVideoId(id);
        item.setTitle("Video " + id);
        item.setFeedShortcode(feed);
        item.setSource("Channel of " + id);
        item.setContent("About " + id + "<br>more");
        item.setLink("https://www.youtube.com/watch?v=" + id);
        item.setLinkShare("https://youtu.be/" + id);
        item.setDuration("10:00");
        item.setViewCount("1234");
        item.setPubDate("2026-12-01");
        return item;
    }

    /**
     * Packs the list and the tapped item into a blank Intent and starts DetailActivity with it;
     * tests always pass an element of the list itself as the tapped item.
     */
    private static DetailActivity detail(ArrayList<FeedItem> list, FeedItem tapped) {
        Intent intent = new Intent();
        AddOnBarPresenter.putVideoExtras(intent, tapped, list);
        return Robo.start(DetailActivity.class, intent);
    }

    /** The page of the pager that shows the given title. */
    private static View page(DetailActivity screen, String title) {
        // Fragments whose view is not yet created are skipped rather than dereferenced, and a
        // missing title ends in an AssertionError naming it, so a failed lookup reads as a test
        // failure.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            TextView shown = f.getView() == null ? null : f.getView().findViewById(R.id.detail_txt_title);
            if (shown != null && shown.getText().toString().equals(title)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for " + title);
    }

    @Test
    public void detailPagesSkipAdRowsStartAtTheTappedVideoAndShowIt() {
        // The native ad is attached through the chained setter, which marks this row as the one
        // the detail pager must drop.
        FeedItem ad = video("ad", "fbad").setNativeAd(new NativeAd(Robo.app(), "placement"));
        ArrayList<FeedItem> list = new ArrayList<>();
        list.add(video("a1", "wanderlens"));
        list.add(ad);
        list.add(video("a2", "wanderlens"));
        list.add(video("a3", "wanderlens"));
        // The tapped item is list index 3; with the ad row at index 1 removed the pages are a1, a2
        // and a3, so the pager holds 3 pages and starts at page 2.
        DetailActivity screen = detail(list, list.get(3));
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        View page = page(screen, "Video a3");
        // The <br> in the content is expected back as a line break in the description view.
        assertEquals("About a3\nmore", ((TextView) page.findViewById(R.id.detail_description)).getText().toString());
        // The raw count "1234" is expected with a " views" suffix.
        assertEquals("1234 views", ((TextView) page.findViewById(R.id.feedItemView)).getText().toString());
        assertEquals("Channel of a3", ((TextView) page.findViewById(R.id.feedTitle)).getText().toString());
        // Recreating the activity from the same intent checks that the page is rebuilt after a
        // configuration change, not only on first start.
        DetailActivity rotated = Robolectric.buildActivity(DetailActivity.class, screen.getIntent()).setup().recreate().get();
        assertEquals("1234 views", ((TextView) page(rotated, "Video a3").findViewById(R.id.feedItemView)).getText().toString());
    }

    @Test
    public void detailPageButtonsPlaySaveShareAndOpenTheChannel() {
        // Saving only works once features are unlocked; without this preference the save action
        // starts the feature screen instead, as PlayAndSaveTest shows.
        Robo.setPref(Defaults.PREF_FEATURES_UNLOCKED, "true");
        FeedItem item = video("b1", "coastcam");
        Feed channel = new Feed();
        channel.setShortcode("coastcam");
        channel.setName("Coast Cam");
        // Only b1 gets a Feed object; b2 keeps just its feed shortcode, which the last step of
        // this test relies on.
        item.setChannel(channel);
        ArrayList<FeedItem> list = new ArrayList<>();
        list.add(item);
        list.add(video("b2", "harbourview"));
        DetailActivity screen = detail(list, item);
        View page = page(screen, "Video b1");

        // The play intent for the standalone player is only recorded by the shadow, never run.
        page.findViewById(R.id.feedItemPlay).performClick();
        assertEquals(YouTubeStandalonePlayer.ACTION_PLAY, shadowOf(screen).getNextStartedActivity().getAction());
        page.findViewById(R.id.feedItemLater).performClick();
        // One saved watch_later row proves the Later button wrote to the saved-item store.
        assertEquals(1, new FeedItemLoader().loadSavedItems(Robo.app(), "watch_later", null, null).size());
        page.findViewById(R.id.feedItemShare).performClick();
        // Share starts a chooser; the real share Intent travels inside it as EXTRA_INTENT and
        // carries the short share link.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://youtu.be/b1", share.getStringExtra(Intent.EXTRA_TEXT));
        // Tapping the channel area opens VideoListActivity with the channel's shortcode as the
        // "value" extra.
        page.findViewById(R.id.layoutFeed).performClick();
        Intent feed = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("coastcam", feed.getStringExtra("value"));

        // Menu actions apply to the page on screen, still b1, so favourites gains b1 and the web
        // view menu opens b1's full link.
        shadowOf(screen).clickMenuItem(R.id.menu_favourite);
        assertEquals(1, new FeedItemLoader().loadSavedItems(Robo.app(), "favourite", null, null).size());
        shadowOf(screen).clickMenuItem(R.id.menu_webview);
        assertEquals("https://www.youtube.com/watch?v=b1", shadowOf(screen).getNextStartedActivity().getDataString());

        // b2 has no Feed object, so tapping its channel area starts nothing.
        page(screen, "Video b2").findViewById(R.id.layoutFeed).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void suggestionPagesOpenTheirLinkOrTheAddOns() {
        // The add-on suggestion takes its button text from its summary, while the link suggestion
        // takes it from its link text.
        FeedItem addOn = video("smad-addon_food", "smad").setSummary("Get this Add-On");
        FeedItem link = video("smad-link", "smad");
        link.setLinkText("Visit");
        ArrayList<FeedItem> list = new ArrayList<>();
        list.add(addOn);
        list.add(link);
        DetailActivity screen = detail(list, addOn);
        Button get = page(screen, "Video smad-addon_food").findViewById(R.id.detail_btn_view);
        assertEquals("Get this Add-On", get.getText().toString());
        get.performClick();
        // The add-on row opens AddOnActivity rather than a web page.
        assertEquals(AddOnActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Button visit = page(screen, "Video smad-link").findViewById(R.id.detail_btn_view);
        assertEquals("Visit", visit.getText().toString());
        visit.performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        // The link row opens the in-app web view by its action string and passes the item's link
        // as the "url" extra.
        assertEquals("com.galdalio.travel.WebViewActivity", web.getAction());
        assertEquals("https://www.youtube.com/watch?v=smad-link", web.getStringExtra("url"));
    }

    @Test
    public void surveyVotesShowEachAnswersShareOfTheVotes() {
        FeedItem item = video("survey-1", "coastcam");
        ArrayList<FeedItem> list = new ArrayList<>();
        list.add(item);
        DetailActivity screen = detail(list, item);
        // Four votes on answer rows 1, 1, 0 and 8: answer 1 gets 2 of 4 (50%), answers 0 and 8 get
        // 1 of 4 (25%) each, and the rest get 0%. The dialog is reopened from the page for every
        // vote.
        for (int answer : new int[]{1, 1, 0, 8}) {
            page(screen, "Video survey-1").findViewById(R.id.feedItemSurvey).performClick();
            Dialog survey = ShadowDialog.getLatestDialog();
            LinearLayout answers = survey.findViewById(R.id.surveyBtnList);
            // Before a vote the dialog lists nine answer rows and keeps sharing hidden.
            assertEquals(9, answers.getChildCount());
            assertEquals(View.INVISIBLE, survey.findViewById(R.id.btn_share).getVisibility());
            answers.getChildAt(answer).performClick();
            // After a vote each of the nine answers turns into two children, a text row and a
            // progress bar, so a count of 18 signals that the results have arrived.
            Robo.waitFor("results", () -> answers.getChildCount() == 18);
        }
        Dialog survey = ShadowDialog.getLatestDialog();
        LinearLayout results = survey.findViewById(R.id.surveyBtnList);
        // The result text for answer k sits at child 2k and its bar at 2k+1: child 0 is answer 0
        // at 25%, child 2 is answer 1 at 50%, and child 3 is answer 1's bar at 50.
        assertEquals("25%\t \u25aa Awesome", ((TextView) results.getChildAt(0)).getText().toString());
        assertEquals("50%\t \u25aa Funny", ((TextView) results.getChildAt(2)).getText().toString());
        assertEquals("0%\t \u25aa Inspiring", ((TextView) results.getChildAt(4)).getText().toString());
        assertEquals(50, ((android.widget.ProgressBar) results.getChildAt(3)).getProgress());
        // Sharing from the results sends the video's short share link; closing then dismisses the
        // dialog.
        survey.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://youtu.be/survey-1", share.getStringExtra(Intent.EXTRA_TEXT));
        survey.findViewById(R.id.btn_close).performClick();
        assertFalse(survey.isShowing());
    }
}
