/*
 * Shared base for the app's screens. onCreate starts the Facebook SDK, the analytics tracker, the
 * image loader and the rating prompt. onStart reports the screen to Google Analytics and turns the
 * chosen font into the typeface that applyTypeface later puts on views. onStop reports the stop
 * and cancels this activity's requests. Subclasses, adapters and listeners call its helpers for
 * preferences, links, web views, package checks and analytics events, where trackEvent maps each
 * known event name to an analytics category.
 */
package com.galdalio.travel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.AppInviteContent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.InviteDialog;
import com.galdalio.travel.util.AppUtils;

import hotchemi.android.rate.AppRate;

import java.util.Arrays;

public class BaseActivity extends AppCompatActivity {
    /**
     * Subclasses with a navigation drawer set these. While drawerLayout stays null, the toggle
     * calls in onPostCreate and onConfigurationChanged are skipped.
     */
    protected ActionBarDrawerToggle drawerToggle;
    protected DrawerLayout drawerLayout;
    protected ListView drawerList;
    /**
     * Created in onCreate, handed to InviteDialog, and given every activity result in
     * onActivityResult.
     */
    private CallbackManager callbackManager;
    /**
     * Null means the system font. It is set in onStart, so applyTypeface changes nothing before
     * onStart has run.
     */
    private Typeface typeface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());

        // Obtain the shared Tracker instance.
        ((MyApplication) getApplication()).getDefaultTracker();

        callbackManager = CallbackManager.Factory.create();

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.getApplicationContext()));

        // monitor() records this launch against thresholds of 5 days since install and 5 launches,
        // with a 2-day reminder interval. Button presses go to RateClickListener, which reports
        // them as app_rate events.
        AppRate.with(this)
                .setInstallDays(5)
                .setLaunchTimes(5)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new RateClickListener(this))
                .monitor();

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(drawerLayout != null)
            drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(drawerLayout != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        // getFontName returns a name listed in Defaults.FONTS or Defaults.DEFAULT_FONT. Any name
        // except SYSTEM_FONT is loaded from assets/fonts/<name>.
        String fontName = getFontName();
        if (!fontName.equals(Defaults.SYSTEM_FONT)) {
            // Rebuilt on every onStart, so a font changed elsewhere applies when this screen comes
            // back.
            Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
            typeface = fontFace;
        } else  {
            typeface = null;
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        // Asks the shared request queue to cancel everything registered under this activity as its
        // tag.
        MyApplication.getInstance().getRequestQueue().cancelAll(this);
    }

    /**
     * Shows a wait toast, then, if InviteDialog.canShow(), builds the invite from the app-link and
     * preview-image string resources and returns. If the dialog cannot show, or anything in the
     * try block throws, control falls through to the toast asking to install Facebook.
     */
    public void doFacebookInvite() {
        Toast.makeText(getBaseContext(), "Please wait to invite your friends on Facebook", Toast.LENGTH_LONG).show();
        InviteDialog mInviteDialog = new InviteDialog(this, callbackManager);
        if (InviteDialog.canShow()) {

            try {
                String fburl = this.getStringRes(R.string.facebook_invite_url);
                String fbimg = this.getStringRes(R.string.facebook_invite_image);

                Log.e("ERROR",  fburl +fbimg);

                InviteDialog.show(this,  new AppInviteContent.Builder()
                        .setApplinkUrl(fburl)

                        .setPreviewImageUrl(fbimg)
                        .build());
                return;
            } catch (Exception e) {}
        }

        Toast.makeText(getBaseContext(), "Please install Facebook App to invite friends", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the Facebook callback manager after the framework has handled them.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes one string into the private Defaults.PREFS_NAME file. commit() writes synchronously
     * on the calling thread.
     */
    public final void savePreference(String key, String value) {
        SharedPreferences settings = getSharedPreferences(Defaults.PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    // Returns the screen width in dp
    public final float getScreenWidthDp(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density  = getResources().getDisplayMetrics().density;
        // Converts pixels to dp with the density factor. For example, 1080 px at density 2.625
        // gives about 411.4 dp.
        float dpWidth  = metrics.widthPixels / density;
        return  dpWidth;
    }

    public void openWebView(String url) {
        // The target is found by an action string made of the package_name resource plus
        // ".WebViewActivity", so some activity must declare that action. The URL travels as the
        // "url" extra.
        Intent intent = new Intent( getStringRes( R.string.package_name) + ".WebViewActivity");
        intent.putExtra("url", url);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_right_to_left,R.anim.slide_right_to_farleft);
    }

    public final void applyTypeface(TextView textView) {
        if (typeface !=null )
            textView.setTypeface(typeface);
    }

    public final String getStringRes(int id) {
        return (getResources().getString(id));
    }

    /**
     * Returns null, after printing the stack trace, if the package manager cannot find this app's
     * own package.
     */
    public final String getVersionName() {
        String versionName = null;
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return  versionName;
    }

    /**
     * True unless the package manager throws NameNotFoundException for the given name.
     */
    public final boolean isPackageInstalled(String packagename) {
        boolean found = true;
        try {
            getApplicationContext().getPackageManager().getApplicationInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }

        return  found;
    }

    public final void trackEvent(String eventName, String param) {
        Tracker tracker = ((MyApplication) getApplication()).getDefaultTracker();
        Resources res = this.getResources();

        // Chooses the analytics category from the event name. For example, share_video goes to the
        // video category and channel_unsub to the channel category. A name not listed sends
        // nothing because there is no default branch, and a null name throws NullPointerException.
        switch (eventName) {
            case "add_to_fav":
            case "add_to_watch_later":
            case "play_video_list":
            case "play_video_detail":
            case "share_video":
            case "rate_video":
            case "rate_and_share_video":
            case "view_on_web":
            case "play_on_fallback":
                AppUtils.sendEvent(tracker,  res, R.string.analytics_category_video, eventName, param);
                break;
            case "app_install":
            case "app_open":
            case "app_rate":
                AppUtils.sendEvent(tracker, res, R.string.analytics_category_app, eventName, param);
                break;
            case "addon_purchase":
            case "addon_getfree":
            case "addon_click":
            case "addon_restore":
                AppUtils.sendEvent(tracker, res, R.string.analytics_category_addon, eventName, param);
                break;
            case "view_feed_list":
            case "view_category":
            case "view_feed":
                AppUtils.sendEvent(tracker, res, R.string.analytics_category_page, eventName, param);
                break;
            case "channel_unsub":
                AppUtils.sendEvent(tracker, res, R.string.analytics_category_channel, eventName, param);
                break;
            case "feature_fav_invite":
                AppUtils.sendEvent(tracker, res, R.string.analytics_category_feature, eventName, param);
                break;
        }
    }

    /**
     * Reads the saved font with DEFAULT_FONT as the fallback, then swaps in DEFAULT_FONT for any
     * value not in Defaults.FONTS, so an unknown stored name never reaches the asset loader.
     */
    public final String getFontName() {
        String fontName = AppUtils.getPreference(this, Defaults.PREF_FONT, Defaults.DEFAULT_FONT);

        if (!Arrays.asList(Defaults.FONTS).contains(fontName)) {
            fontName = Defaults.DEFAULT_FONT;
        }

        return  fontName;
    }
}
