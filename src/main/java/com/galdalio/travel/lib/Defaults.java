/*
 * Constants read across the app. Aliases such as PREF_SETTING and PREF_FONT are the same string,
 * so changing a key's text changes the stored value that every alias reads. getMenuItems turns the
 * private category table into drawer rows each time it is called.
 */
package com.galdalio.travel.lib;

import com.galdalio.travel.R;

import java.util.ArrayList;

/**
 * App-wide settings: preference keys, feature switches, fonts, add-on skus and the app's own
 * video categories. Where two names were used for one stored value, both names hold one key.
 */
public final class Defaults {
    public static final String PREFS_NAME = "galdalio_travel";

    /** The app's own category: the default for a fresh launch and the fallback slug. */
    public static final String appSlug = "travel";
    /**
     * Aliases appSlug, so the default category is always the app's own slug.
     */
    public static final String DEFAULT_CATEGORY = appSlug;

    /** Issued by the feed and video services to the published app; not part of the sources. */
    public static final String apiKey = "";
    public static final String YOUTUBE_DEVELOPER_KEY = "";

    /** Saving stays locked until an invite. */
    public static final boolean ADDONS_ENABLED = true;
    public static final boolean MORE_APPS_ENABLED = true;
    public static final boolean NATIVE_ADS_ENABLED = true;
    public static final boolean FEATURES_UNLOCKED = false;

    public static final String PREF_FONT = "font_name";
    public static final String PREF_SETTING = PREF_FONT;
    public static final String PREF_NOTIFICATION_ENABLED = "notification_enabled";
    public static final String ALARMS_SCHEDULED_KEY = "alarms_scheduled";
    public static final String PREF_ALARM_SET = ALARMS_SCHEDULED_KEY;
    public static final String inviteCountKey = "invite_count";
    public static final String inviteDoneKey = "invite_done";
    /**
     * The invite-done flag and the features-unlocked flag are one stored value.
     */
    public static final String PREF_FEATURES_UNLOCKED = inviteDoneKey;
    public static final String PREF_FEATURE_PROMPT_COUNT = "feature_prompt_count";
    public static final String PREF_APP_INSTALL_CLICKED = "app_install_clicked";
    /**
     * Read with a "0" default in AddOnActivity until a free add-on is taken, then holds that
     * add-on's sku.
     */
    public static final String addonUpdateKey = "addon_update_sku";
    public static final String allAddedToMenuKey = "all_addons_added_to_menu";
    public static final String allPurchasedKey = "all_addons_purchased";

    /** The bundle of every add-on: never offered free. */
    public static final String allAddonsSku = "addon_all";
    public static final String freeSku = allAddonsSku;
    public static final String HIDDEN_ADDON_SKU = "addon_hidden";

    public static final String errorTitle = "Error";
    public static final String noErrorTag = "";

    /** List positions where native ads are placed. */
    public static final int[] adPositions = {3, 10, 17, 24, 31};

    public static final String FONT_DANCING = "DancingScript-Regular.ttf";
    public static final String FONT_EXO = "Exo-Regular.ttf";
    public static final String FONT_LOBSTER = "Lobster-Regular.ttf";
    public static final String FONT_ROBOTO = "Roboto-Regular.ttf";
    public static final String FONT_ZAWGYI = "zawgyi.ttf";
    public static final String FONT_NONE = "none";
    /**
     * The default font is the "none" marker; FONTS ends with it so it can be chosen like a real
     * font file.
     */
    public static final String SYSTEM_FONT = FONT_NONE;
    public static final String DEFAULT_FONT = SYSTEM_FONT;
    public static final String[] FONTS = {FONT_DANCING, FONT_EXO, FONT_LOBSTER, FONT_ROBOTO, FONT_ZAWGYI, FONT_NONE};

    /**
     * Each pair is slug, then label; appSlug comes first so the app's own category leads the menu.
     */
    private static final String[][] CATEGORIES = {
            {appSlug, "All Travel"}, {"beaches", "Beaches"}, {"cities", "Cities"}, {"mountains", "Mountains"}};

    /** The app's own categories as drawer rows, in menu order. */
    public static ArrayList<MenuItemBuilder> getMenuItems() {
        // A new list on each call, so a caller can add rows without changing what later calls
        // return.
        ArrayList<MenuItemBuilder> items = new ArrayList<>();
        for (String[] category : CATEGORIES) {
            // Every category uses the same icon; the other MenuItemBuilder fields keep their
            // defaults.
            items.add(new MenuItemBuilder().setSlug(category[0]).setLabel(category[1]).setIconRes(R.drawable.ico_menu_category));
        }
        return items;
    }
}
