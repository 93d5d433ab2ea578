/*
 * Robolectric tests for the more-apps list, the about screen and the settings screen. The
 * more-apps tests fake installed apps through the shadow package manager with install(), start
 * AppListActivity, and check each row's button label and the intent it starts. One of them swaps
 * the cached list JSON through AppUtils.writeCache to show when the cache is read and when the
 * list is fetched again. The about and settings tests click buttons and radio buttons and read
 * back the started intents, saved preferences and the typeface applied to the about screen's text.
 */
package com.galdalio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdalio.travel.activities.AboutUsActivity;
import com.galdalio.travel.activities.AppListActivity;
import com.galdalio.travel.activities.SettingActivity;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.addon.AddonPromo;
import com.galdalio.travel.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsAboutSettingsTest {

    /**
     * Registers a package plus a launcher ResolveInfo for it; the Open button relies on that
     * launcher entry, as removing it later shows.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(Robo.app().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        shadowOf(Robo.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    @Test
    public void moreAppsListsOtherAppsWithOpenOrInstall() {
        install("com.galdalio.fitness");
        AppListActivity screen = Robo.start(AppListActivity.class, new Intent("com.galdalio.travel.AppListActivity"));
        ListView list = Robo.rows(screen, R.id.appitemlist);
        // Two promoted apps come back, and row 0 is the one not installed, so its button reads
        // Install and opens its store page, while the installed app at row 1 reads Open.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("com.galdalio.cooking", ((AddonPromo) Robo.item(list, 0)).getPackageId());

        Button install = Robo.row(list, 0).findViewById(R.id.btn_action);
        assertEquals("Install", install.getText().toString());
        install.performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.galdalio.cooking"),
                shadowOf(screen).getNextStartedActivity().getData());
        // An install click is also recorded as a preference.
        assertEquals("true", Robo.pref(Defaults.PREF_APP_INSTALL_CLICKED));

        Button open = Robo.row(list, 1).findViewById(R.id.btn_action);
        assertEquals("Open", open.getText().toString());
        open.performClick();
        assertEquals("com.galdalio.fitness", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        // With the launcher entry gone, Open starts nothing even though the package itself stays
        // installed.
        shadowOf(Robo.app().getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.galdalio.fitness"), "com.galdalio.fitness");
        open.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Loading the list stamps applist_lastupdated.
        assertTrue(Robo.pref("applist_lastupdated") != null);
    }

    @Test
    public void moreAppsAreReadFromTheCacheForThirtyMinutes() {
        // The first start shows the two apps the service returns.
        assertEquals(2, Robo.rows(Robo.start(AppListActivity.class, null), R.id.appitemlist).getAdapter().getCount());
        // The cached JSON is replaced with a single entry; a second start then shows one row,
        // proving the list was read from the cache and not fetched.
        new AppUtils().writeCache(Robo.app(), "json_applist", "[{\"package_id\":\"com.galdalio.other\",\"title\":\"Other\","
                + "\"body\":\"\",\"icon\":\"\",\"btn_type\":\"install\",\"btn_text\":\"Get\"}]");
        assertEquals(1, Robo.rows(Robo.start(AppListActivity.class, null), R.id.appitemlist).getAdapter().getCount());
        // Setting the stamp to "0" makes the cache count as stale, so the next start fetches the
        // two apps again.
        Robo.setPref("applist_lastupdated", "0");
        assertEquals(2, Robo.rows(Robo.start(AppListActivity.class, null), R.id.appitemlist).getAdapter().getCount());
    }

    @Test
    public void aboutShowsTheVersionAndItsButtonsContactShareRateAndShowMoreApps() {
        AboutUsActivity screen = Robo.start(AboutUsActivity.class, null);
        assertEquals("Version: 1.0", ((TextView) screen.findViewById(R.id.appver)).getText().toString());
        String store = screen.getString(R.string.url_playstore);

        screen.findViewById(R.id.btn_contact).performClick();
        // Contact and share go through choosers whose inner intent is EXTRA_INTENT; rate opens the
        // store URL directly, and more opens AppListActivity.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + screen.getString(R.string.contact_email), mail.getDataString());
        screen.findViewById(R.id.detail_btn_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(screen.getString(R.string.download_app), share.getStringExtra(Intent.EXTRA_SUBJECT));
        screen.findViewById(R.id.detail_btn_rate).performClick();
        assertEquals(store, shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.detail_btn_more).performClick();
        assertEquals(AppListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the typeface of the about screen's description from a freshly started activity, so
     * each call sees the font setting as it stands at that moment.
     */
    private static Typeface aboutTextFont() {
        return ((TextView) Robo.start(AboutUsActivity.class, null).findViewById(R.id.desc)).getTypeface();
    }

    @Test
    public void aChosenFontIsSavedAndDrawsEveryScreensText() {
        // The typeface with no font chosen serves as the baseline for later comparisons.
        Typeface system = aboutTextFont();
        SettingActivity settings = Robo.start(SettingActivity.class, null);
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_nofont)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.radio_zawgyi).getVisibility());
        // Choosing lobster stores FONT_LOBSTER and changes the text on a newly started screen, and
        // a new settings screen shows that choice checked.
        settings.findViewById(R.id.radio_lobster).performClick();
        assertEquals(Defaults.FONT_LOBSTER, Robo.pref(Defaults.PREF_FONT));
        assertNotEquals(system, aboutTextFont());
        assertTrue(((RadioButton) Robo.start(SettingActivity.class, null).findViewById(R.id.radio_lobster)).isChecked());

        // Choosing nofont again restores the baseline typeface.
        Robo.start(SettingActivity.class, null).findViewById(R.id.radio_nofont).performClick();
        assertEquals(system, aboutTextFont());
        // A font name with no matching file falls back to DEFAULT_FONT in getFontName.
        Robo.setPref(Defaults.PREF_FONT, "Missing.ttf");
        assertEquals(Defaults.DEFAULT_FONT, settings.getFontName());
    }

    @Test
    public void leavingSettingsReloadsTheMainTabs() {
        SettingActivity settings = Robo.start(SettingActivity.class, null);
        // Home finishes settings with RESULT_OK; feeding that result into
        // MainActivity.onActivityResult must replace the tab fragment.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        MainActivity main = Robo.start(MainActivity.class, null);
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        main.onActivityResult(77, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        Robo.idle(100);
        assertNotEquals(tabs, main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }
}
