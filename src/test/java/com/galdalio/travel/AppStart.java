/*
 * Starts whichever activity the manifest marks as launcher, runs the main looper for three seconds
 * so that screen can start its successor, and then builds MainActivity from the intent it started.
 * It prints the screen names, the toolbar title, the tab names and each list row, and asserts
 * nothing.
 */
package com.galdalio.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.galdalio.travel.lib.FeedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a launcher would, under Robolectric with the stub server, and prints what the
 * main screen shows. Run by README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is found by name from the launch intent, which makes the unchecked
        // cast necessary.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the paused main looper by three seconds, running the tasks posted with delays
        // up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The intent the launcher started. It is null if the launcher started nothing within the
        // three seconds, and the next line then fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The item list is looked up from the window's decor view.
        ListView list = Robo.rows(main.getWindow().getDecorView(), R.id.itemlist);
        TabLayout tabs = main.findViewById(R.id.tabs);

        System.out.println("== " + launcher.getSimpleName() + " -> " + main.getClass().getSimpleName());
        System.out.println("Title: " + main.toolbar.getTitle());
        StringBuilder tabNames = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tabs print as "Tabs: A | B | C", with a bar only between names.
            tabNames.append(i == 0 ? " " : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println(tabNames);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            FeedItem item = (FeedItem) list.getAdapter().getItem(i);
            // Rows are numbered from 1, with source and duration in brackets.
            System.out.println((i + 1) + ". " + item.getTitle() + " (" + item.getSource() + ", " + item.getDuration() + ")");
        }
    }
}
