package com.galdalio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.support.design.widget.TabLayout;

import com.galdalio.travel.lib.FeedItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @BeforeClass
    public static void server() {
        Robo.startServer();
    }

    @Test
    public void recentTabListsTheDefaultCategoryFromTheFeedService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Travel Videos", main.toolbar.getTitle().toString());
        ListView list = Robo.rows(main.getWindow().getDecorView(), R.id.itemlist);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        FeedItem first = (FeedItem) list.getAdapter().getItem(0);
        assertEquals("travel", first.getCategoryShortcode());
        System.out.println("ROWS " + list.getAdapter().getCount());
    }
}
