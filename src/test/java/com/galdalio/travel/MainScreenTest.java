/*
 * Robolectric tests for the home screen and what hangs off it: tabs and toolbar, list scrolling,
 * refresh, exit confirmation, the navigation drawer, notification alarms, crash reporting and the
 * rating prompt. Most tests start MainActivity through main() and then drive it with menu clicks,
 * drawer selections and dialog buttons. They check the resulting intents, preferences, shadowed
 * system services or replaced fragments. Robo.idle advances time so that posted work, such as
 * fragment swaps and bar animations, finishes before the asserts.
 */
package com.galdalio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.ListView;

import com.galdalio.travel.activities.AboutUsActivity;
import com.galdalio.travel.activities.AddOnActivity;
import com.galdalio.travel.activities.AppListActivity;
import com.galdalio.travel.activities.SettingActivity;
import com.galdalio.travel.activities.SplashScreenActivity;
import com.galdalio.travel.activities.VideoListActivity;
import com.galdalio.travel.lib.AlarmReceiver;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.lib.MenuItemBuilder;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.StandardExceptionParser;

import hotchemi.android.rate.AppRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Starts MainActivity without an intent and reads its item list through Robo.rows, so each
     * test begins with that list in place.
     */
    private static MainActivity main() {
        MainActivity main = Robo.start(MainActivity.class, null);
        Robo.rows(main, R.id.itemlist);
        return main;
    }

    @Test
    public void mainScreenShowsTabsAndTheDefaultCategoryFromTheFeedService() {
        MainActivity main = main();
        // With no saved category the toolbar shows the default category's name, and the first
        // row's category shortcode is "travel".
        assertEquals("All Travel", main.toolbar.getTitle().toString());
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Recent", "Trend", "Explore", "Channels"), names);
        FeedItem first = Robo.item(Robo.rows(main, R.id.itemlist), 0);
        assertEquals("travel", first.getCategoryShortcode());
    }

    @Test
    public void scrollingTheListHidesTheBarsAndScrollingBackShowsThem() {
        MainActivity main = main();
        ListView list = main.findViewById(R.id.itemlist);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Selecting row 5 and forcing a layout scrolls the list without a real layout pass; idling
        // then lets the toolbar move above its rest position, so its translation becomes negative.
        list.setSelection(5);
        list.layout(0, 0, 1080, 1000);
        Robo.idle(1000);
        assertTrue(toolbar.getTranslationY() < 0);
        // Back at row 0, the toolbar is expected to return to translation 0 within 0.01.
        list.setSelection(0);
        list.layout(0, 0, 1080, 1000);
        Robo.idle(1000);
        assertEquals(0f, toolbar.getTranslationY(), 0.01);
    }

    @Test
    public void refreshReloadsTheTabs() {
        MainActivity main = main();
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Refresh must put a new fragment instance in the container, which the identity comparison
        // checks.
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Robo.idle(100);
        assertNotSame(tabs, main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = main();
        // Back opens a confirmation dialog instead of finishing; only the positive button ends the
        // activity.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerListsItsRowsInOrderAndMarksTheCurrentCategory() {
        MainActivity main = main();
        List<String> rows = new ArrayList<>();
        // Each drawer row is rendered as type:slug, with an empty slug for separators, titles and
        // the footer; the position in this list is the position selectDrawerItem takes in later
        // tests.
        for (MenuItemBuilder item : main.drawerItems) {
            rows.add(item.getType() + ":" + item.getSlug());
        }
        assertEquals(Arrays.asList("separator:", "category:travel", "category:beaches", "category:cities",
                "category:mountains", "default:favourite", "default:watch_later", "default:history", "title:",
                "default:manage_addons", "separator:", "default:moreapps", "default:setting", "default:aboutus",
                "button:invite", "separator:", "footer:"), rows);
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Row 1, the travel category, is the current one, so its background is created from the
        // drawer_checked colour resource.
        int current = shadowOf(drawer.getAdapter().getView(1, null, drawer).getBackground()).getCreatedFromResId();
        assertEquals(R.color.drawer_checked, current);
    }

    @Test
    public void categoryRowSavesTheCategoryAndReloadsTheTabs() {
        MainActivity main = main();
        // Position 2 is category:beaches. Selecting it stores the shortcode under last_viewed_cat
        // and retitles the toolbar at once, while the list reloads later, so the test waits until
        // the first row belongs to beaches.
        MainActivity.selectDrawerItem(main, 2);
        assertEquals("beaches", Robo.pref("last_viewed_cat"));
        assertEquals("Beaches", main.toolbar.getTitle().toString());
        Robo.idle(100);
        Robo.waitFor("beach videos", () -> {
            ListView list = main.findViewById(R.id.itemlist);
            return list.getAdapter() != null && list.getAdapter().getCount() > 0
                    && "beaches".equals(((FeedItem) list.getAdapter().getItem(0)).getCategoryShortcode());
        });
    }

    @Test
    public void fixedDrawerRowsOpenTheirScreens() {
        MainActivity main = main();
        // Positions follow the drawer order above: 5 to 7 are favourite, watch_later and history,
        // 9 is manage_addons, 11 is moreapps, 12 is setting and 13 is aboutus.
        Object[][] rows = {{5, VideoListActivity.class}, {6, VideoListActivity.class}, {7, VideoListActivity.class},
                {9, AddOnActivity.class}, {11, AppListActivity.class}, {12, SettingActivity.class},
                {13, AboutUsActivity.class}};
        for (Object[] row : rows) {
            MainActivity.selectDrawerItem(main, (Integer) row[0]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
        // Position 14 is the invite button; the app it needs is absent in the test environment, so
        // it shows a toast instead of starting anything.
        MainActivity.selectDrawerItem(main, 14);
        assertEquals("Please install Facebook App to invite friends", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationsAreScheduledOnceAndSwitchedOffInSettings() {
        AlarmManager alarms = (AlarmManager) Robo.app().getSystemService(Context.ALARM_SERVICE);
        // The first MainActivity schedules exactly one alarm and records that under
        // ALARMS_SCHEDULED_KEY.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("true", Robo.pref(Defaults.ALARMS_SCHEDULED_KEY));

        SettingActivity settings = Robo.start(SettingActivity.class, null);
        CheckBox box = settings.findViewById(R.id.checkbox_notification);
        assertTrue(box.isChecked());
        // Unchecking notifications in settings cancels the alarm and stores "false"; restarting
        // the existing MainActivity must not bring the alarm back.
        box.performClick();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("false", Robo.pref(Defaults.PREF_NOTIFICATION_ENABLED));
        first.pause().stop().start();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // After rechecking the box, a freshly built MainActivity leaves one alarm scheduled again.
        box.performClick();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void alarmPostsANotificationThatOpensTheApp() {
        // The receiver is called directly with an empty intent; the content intent of its first
        // notification must open the splash screen.
        new AlarmReceiver().onReceive(Robo.app(), new Intent());
        NotificationManager manager = (NotificationManager) Robo.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void uncaughtExceptionsAreReportedWithTheCrashParser() {
        // The app installs an ExceptionReporter as the default handler, and its
        // StandardExceptionParser is expected to name the exception class in the description it
        // builds.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof ExceptionReporter);
        assertTrue(((ExceptionReporter) handler).getExceptionParser() instanceof StandardExceptionParser);
        String description = ((ExceptionReporter) handler).getExceptionParser()
                .getDescription("main", new IllegalStateException("boom"));
        assertTrue(description, description.contains("IllegalStateException"));
    }

    @Test
    public void ratingPromptShowsFromHomeOnceDue() {
        // The prompt's singleton outlives each test's application; the app makes it anew here.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        // Seeds the rating library's own preference file with an install time long past and ten
        // launches, so the prompt is due at the first check.
        Robo.app().getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", 1).putInt("android_rate_launch_times", 10).commit();
        // A favourites list opened with type, value and title extras; pressing home there is where
        // the prompt appears.
        Intent intent = new Intent().putExtra("type", "fav").putExtra("value", "fav").putExtra("title", "Favourites");
        VideoListActivity list = Robo.start(VideoListActivity.class, intent);
        shadowOf(list).clickMenuItem(android.R.id.home);
        // The first home press shows the prompt and keeps the activity open.
        assertFalse(list.isFinishing());
        android.app.Dialog prompt = ShadowAlertDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button the second home press finishes the activity instead of
        // prompting again.
        Robo.idle(0);
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }
}
