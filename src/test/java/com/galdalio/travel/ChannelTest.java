/*
 * Tests the channels screen opened with type "database", and its effects on video lists and the
 * main drawer. tab selects a pager page of MainTabsFragment and finds that page's fragment by its
 * tag to get its channel list; names turns a list into shortcodes. The tests cover tab order and
 * row text, following and unfollowing, opening a channel, and the recent-channel rows in the
 * drawer.
 */
package com.galdalio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.galdalio.travel.activities.ChannelListActivity;
import com.galdalio.travel.activities.VideoListActivity;
import com.galdalio.travel.db.FeedDao;
import com.galdalio.travel.detail.MainTabsFragment;
import com.galdalio.travel.lib.Feed;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.lib.FeedLoader;
import com.galdalio.travel.lib.MenuItemBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /** The channel list of one tab of the channels screen. */
    private static ListView tab(ChannelListActivity screen, int index) {
        // The tabs fragment sits in the activity's fragment container.
        MainTabsFragment tabs = (MainTabsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        tabs.viewPager.setCurrentItem(index);
        // Idling lets the pager create and attach the page fragment before it is looked up.
        Robo.idle(100);
        Fragment page = tabs.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + tabs.viewPager.getId() + ":" + index);
        return Robo.rows(page.getView(), R.id.feeditemlist);
    }

    private static ChannelListActivity channels() {
        // The "database" type is what every test here opens the screen with.
        return Robo.start(ChannelListActivity.class, new Intent().putExtra("type", "database"));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Feed) Robo.item(list, i)).getShortcode());
        }
        return names;
    }

    @Test
    public void channelsScreenListsNewestAndMostFollowedChannelsWithTheirRows() {
        ChannelListActivity screen = channels();
        // Tab 1 lists slowroads first; tab 2, checked at the end, lists the same two channels in
        // reverse order.
        ListView recent = tab(screen, 1);
        assertEquals(List.of("slowroads", "wanderlens"), names(recent));
        View row = Robo.row(recent, 0);
        // The position is shown with two digits, starting at "01".
        assertEquals("01", ((TextView) row.findViewById(R.id.feedPosition)).getText().toString());
        assertEquals("Slow Roads", ((TextView) row.findViewById(R.id.feedTitle)).getText().toString());
        assertEquals("travel - 2026-12-02", ((TextView) row.findViewById(R.id.feedBody)).getText().toString());
        assertEquals("8300", ((TextView) row.findViewById(R.id.feedFollower)).getText().toString());
        // A channel that was never unfollowed shows its switch on.
        assertTrue(((Switch) row.findViewById(R.id.feedOptin)).isChecked());
        assertEquals(List.of("wanderlens", "slowroads"), names(tab(screen, 2)));
    }

    @Test
    public void unfollowingAChannelTakesItsVideosOutOfTheListsUntilFollowedAgain() {
        ChannelListActivity screen = channels();
        Switch follow = Robo.row(tab(screen, 1), 0).findViewById(R.id.feedOptin);
        follow.setChecked(true);
        // Setting the switch to the state it already has shows no toast; switching it off saves
        // and shows "Saved".
        assertNull(ShadowToast.getTextOfLatestToast());
        follow.setChecked(false);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The unfollowed shortcode is kept in the database.
        assertEquals(List.of("slowroads"), new FeedDao(Robo.app()).getUnfollowedShortcodes());
        // Feed URLs built afterwards carry the unfollowed channel in the excludes parameter.
        assertTrue(FeedItem.buildFeedUrl(screen, "category", "travel", "1.0", 360f, "travel").contains("&excludes=slowroads&"));
        // No cursor opened by that query may stay open.
        assertEquals(List.of(), Robo.openCursors("FeedDao.getUnfollowedShortcodes"));
        // No row in the All Travel list may start with slowroads's prefix.
        for (String row : VideoListTest.column(Robo.rows(VideoListTest.open("category", "travel", "All Travel"), R.id.itemlist), false)) {
            assertFalse(row, row.startsWith("slowroads/"));
        }
        // A freshly opened screen reads the state back from the database, so the switch shows off.
        // Turning it on empties the unfollowed list again.
        Switch reloaded = Robo.row(tab(channels(), 1), 0).findViewById(R.id.feedOptin);
        assertFalse(reloaded.isChecked());
        reloaded.setChecked(true);
        assertTrue(new FeedDao(Robo.app()).getUnfollowedShortcodes().isEmpty());
    }

    @Test
    public void openingAChannelListsItsVideosAndMakesItARecentChannel() {
        ChannelListActivity screen = channels();
        ListView recent = tab(screen, 1);
        // Tapping the second row opens wanderlens.
        recent.performItemClick(Robo.row(recent, 1), 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("wanderlens", open.getStringExtra("value"));
        // Tab 0 of a new screen shows only the channel just opened.
        assertEquals(List.of("wanderlens"), names(tab(channels(), 0)));
        ChannelListActivity rotated = Robolectric.buildActivity(ChannelListActivity.class,
                new Intent().putExtra("type", "database")).setup().recreate().get();
        assertEquals(List.of("wanderlens"), names(tab(rotated, 0)));

        MainActivity main = Robo.start(MainActivity.class, null);
        // The drawer now has wanderlens at index 11, and selecting it starts its video list.
        MenuItemBuilder channel = main.drawerItems.get(11);
        assertEquals("channel:wanderlens", channel.getType() + ":" + channel.getSlug());
        MainActivity.selectDrawerItem(main, 11);
        assertEquals("wanderlens", shadowOf(main).getNextStartedActivity().getStringExtra("value"));
        // After the screen tap and the drawer pick, the stored view count of wanderlens reads 1.
        assertEquals(1, new FeedLoader().loadFeeds(Robo.app()).stream()
                .filter(f -> f.getShortcode().equals("wanderlens")).findFirst().get().getViewCount());
    }

    @Test
    public void drawerListsFiveRecentChannelsThenMoreWhichOpensTheChannelsScreen() {
        // Six channels with increasing viewed dates, so ch6 is the most recent.
        for (int i = 1; i <= 6; i++) {
            Feed feed = new Feed();
            feed.setShortcode("ch" + i);
            feed.setName("Channel " + i);
            feed.setDateViewed("2026-12-0" + i);
            feed.saveToDatabase(Robo.app());
        }
        MainActivity main = Robo.start(MainActivity.class, null);
        List<String> rows = new ArrayList<>();
        for (MenuItemBuilder item : main.drawerItems.subList(9, 17)) {
            rows.add(item.getType() + ":" + item.getSlug());
        }
        // From index 9: manage add-ons, a title row, the five most recent channels newest first
        // with ch1 left out, and then the row for the channels screen.
        assertEquals(List.of("default:manage_addons", "title:", "channel:ch6", "channel:ch5", "channel:ch4",
                "channel:ch3", "channel:ch2", "default:channel_list"), rows);
        // Index 16, the last row, opens the channels screen in "database" mode.
        MainActivity.selectDrawerItem(main, 16);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("database", more.getStringExtra("type"));
    }
}
