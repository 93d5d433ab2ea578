/*
 * Assembles the app's menu as one flat, ordered list of MenuItemBuilder rows, each tagged with a
 * type such as separator, category, default, title, channel, button or footer. buildMenu places
 * fixed rows around two sections read from the database: addAddOns reads purchased add-ons marked
 * for the menu, and addRecentChannels reads feeds that have a viewing date. The list is rebuilt on
 * every call, so changes to either table appear the next time the menu is built.
 */
package com.galdalio.travel.lib;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galdalio.travel.MainActivity;
import com.galdalio.travel.R;
import com.galdalio.travel.db.FeedDao;
import com.galdalio.travel.db.PurchasedAddonDao;
import com.galdalio.travel.lib.addon.Addon;
import com.galdalio.travel.lib.addon.AddonLoader;

import java.util.ArrayList;

public final class MenuBuilder {

    /**
     * Cap passed to the recent-feeds query. When more feeds than this have been viewed, a More..
     * row with slug channel_list is added.
     */
    private static int recentLimit = 5;

    /**
     * Order is fixed: separator, default categories, favourites / watch later / history, add-ons,
     * recent channels, separator, optional more-apps, settings, about, invite, separator, footer.
     * With ADDONS_ENABLED the context must be a MainActivity, because addAddOns casts it.
     */
    public static ArrayList<MenuItemBuilder> buildMenu(Context context){

        Log.e("ERROR", "Loading menu");

        Resources res = context.getResources();

        ArrayList<MenuItemBuilder> menuBuilders = new ArrayList<>();

        //add a separator
        menuBuilders.add(new MenuItemBuilder().setType("separator"));

        //local categories menu
        ArrayList<MenuItemBuilder> defaultMenuList = Defaults.getMenuItems();
        // Every default item is retagged as category, whatever type it had, and is added in the
        // order Defaults gives.
        for(int m = 0; m < defaultMenuList.size(); m++){
            MenuItemBuilder item = defaultMenuList.get(m);
            item.setType("category");
            menuBuilders.add(item);
        }

        //menu item
        menuBuilders.add(new MenuItemBuilder().setType("default").setSlug("favourite").setLabel(res.getString(R.string.favourites)).setIconRes(R.drawable.ico_menu_favourite));
        menuBuilders.add(new MenuItemBuilder().setType("default").setSlug("watch_later").setLabel(res.getString(R.string.watch_later)).setIconRes(R.drawable.ico_menu_watch_later));
        menuBuilders.add(new MenuItemBuilder().setType("default").setSlug("history").setLabel(res.getString(R.string.history)).setIconRes(R.drawable.ico_history));

        //purchased addons menu
        addAddOns(res,context,menuBuilders);

        //recent channels
        addRecentChannels(res,context,menuBuilders);

        // Ends the content sections; the rows after it are app actions and the footer.
        menuBuilders.add(new MenuItemBuilder().setType("separator"));

        //more apps menu item
        if(Defaults.MORE_APPS_ENABLED){
            menuBuilders.add(new MenuItemBuilder().setType("default").setSlug("moreapps").setLabel(res.getString(R.string.menu_moreapps)).setIconRes(R.drawable.ico_menu_more_apps));
        }

        menuBuilders.add(new MenuItemBuilder().setType("default").setSlug("setting").setLabel(res.getString(R.string.menu_settings)).setIconRes(R.drawable.ico_menu_setting));
        menuBuilders.add(new MenuItemBuilder().setType("default").setSlug("aboutus").setLabel(res.getString(R.string.menu_about)).setIconRes(R.drawable.ico_menu_about));
        menuBuilders.add(new MenuItemBuilder().setType("button").setSlug("invite").setLabel(res.getString(R.string.menu_invite)).setIconRes(R.drawable.ico_invite_friends));
        menuBuilders.add(new MenuItemBuilder().setType("separator"));

        //powered by
        menuBuilders.add(new MenuItemBuilder().setType("footer").setLabel(res.getString(R.string.poweredby)));

        return menuBuilders;
    }

    /**
     * Adds the recent-channels block: a title, one channel row per recently viewed feed, and a
     * More.. row when the viewed count exceeds recentLimit. A zero count skips the second query
     * and adds nothing.
     */
    private static void addRecentChannels(Resources res, Context context, ArrayList<MenuItemBuilder> menuBuilders){

        FeedDao feedDao = new FeedDao(context);
        SQLiteDatabase db = feedDao.getReadableDatabase();

        //check recent channel count
        String query = "SELECT COUNT(*) FROM feed WHERE date_viewed IS NOT NULL AND date_viewed <> '' ";
        // Counts every feed with a non-empty date_viewed, not only the ones listed, so the count
        // can be larger than the rows shown.
        Cursor cursor = db.rawQuery(query, null);
        // COUNT(*) always returns exactly one row, so reading column 0 after moveToFirst always
        // has a value.
        cursor.moveToFirst();
        int recentCount = cursor.getInt(0);
        cursor.close();

        if(recentCount != 0) {

            //channel data loader
            FeedLoader feedLoader = new FeedLoader();

            ArrayList<Feed> recentFeeds = new ArrayList<>();
            // Rows come from getRecentlyViewedFeeds with recentLimit and date_viewed, and
            // FeedLoader turns each one into a Feed.
            Cursor recentCursor = new FeedDao(context).getRecentlyViewedFeeds(recentLimit, "date_viewed");
            if (recentCursor.moveToFirst()) {
                int i = 0;
                do {
                    recentFeeds.add(i, feedLoader.fromCursor(recentCursor));
                    i++;
                } while (recentCursor.moveToNext());
            }
            recentCursor.close();

            //title
            if (recentFeeds.size() > 0) {
                // The title is added only when at least one feed was loaded.
                menuBuilders.add(new MenuItemBuilder().setType("title").setLabel(res.getString(R.string.recent_channels)));
            }

            //recent channels
            for (int r = 0; r < recentFeeds.size(); r++) {
                Feed recentFeed = recentFeeds.get(r);
                // The feed's shortcode goes in the slug and its thumbnail in the subtitle field.
                menuBuilders.add(new MenuItemBuilder().setSlug(recentFeed.getShortcode()).setType("channel").setLabel(recentFeed.getName()).setIconRes(R.drawable.ico_menu_all_channel).setSubtitle(recentFeed.getThumbnail()));
            }

            //more channels
            if (recentCount > recentLimit) {
                // With 7 viewed feeds and a limit of 5 this row is added; with exactly 5 it is
                // not.
                menuBuilders.add(new MenuItemBuilder().setType("default").setSlug("channel_list").setLabel("More..").setIconRes(R.drawable.ico_menu_all_channel));
            }
        }
    }

    /**
     * Only when ADDONS_ENABLED: a title, one "category" row per add-on marked for the menu,
     * then "Add / Manage".
     */
    private static void addAddOns(Resources res, Context context, ArrayList<MenuItemBuilder> menuBuilders) {
        //add purchased addons
        if(Defaults.ADDONS_ENABLED){

            //title
            menuBuilders.add(new MenuItemBuilder().setType("title").setLabel(res.getString(R.string.add_ons)));

            //addon data loader
            AddonLoader addonLoader = new AddonLoader();

            //package id of this app, left out of the addon list
            MainActivity mainActivity = (MainActivity) context;
            String ownPackageId = mainActivity.getStringRes(R.string.package_name);

            ArrayList<Addon> addons = new ArrayList<>();

            //get addons from addon table which are added to menu
            PurchasedAddonDao addonDao = new PurchasedAddonDao(context);
            SQLiteDatabase db = addonDao.getReadableDatabase();
            // is_added_to_menu is matched against the string "true". Rows come back with the ones
            // most recently added to the menu first.
            String where = "is_added_to_menu = ? AND package_id <> ? ";
            String[] whereArgs = {"true", ownPackageId};
            Cursor cursor = db.query("addon",null,where, whereArgs,null,null,"date_added_to_menu DESC ");

            if (cursor.moveToFirst()){
                int i=0;
                do {
                    addons.add(i, addonLoader.fromCursor(cursor));
                    i++;
                } while (cursor.moveToNext());
            }
            cursor.close();

            for(int i=0; i < addons.size(); i++) {
                Addon addon = addons.get(i);

                // Add-on rows reuse the category type and are keyed by the add-on's category
                // shortcode. The icon URL goes in the subtitle field and the small icon in the
                // description.
                MenuItemBuilder addonItem = new MenuItemBuilder().setType("category").setSlug(addon.getCategoryShortcode()).setLabel(addon.getNameAlt());

                menuBuilders.add(addonItem.setIconRes(R.drawable.ico_menu_category).setSubtitle(addon.getIconUrl()).setDescription(addon.getIconSmall()));

            }
            // Added even when no add-on is on the menu, so the add-on title always has at least
            // this row under it.
            menuBuilders.add(new MenuItemBuilder().setType("default").setSlug("manage_addons").setLabel("Add / Manage").setIconRes(R.drawable.ico_manage_add_on));
        }
    }
}
