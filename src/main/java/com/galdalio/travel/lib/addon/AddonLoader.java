/*
 * Converts addon data between the catalogue JSON array, rows of the local addon table and Addon
 * objects. parseJson and loadAllFromDb each build a fresh list. mergeAddons then copies the stored
 * purchase and menu state onto the parsed catalogue entries with the same package id. The lists
 * are raw ArrayLists cast to Addon on read, so any other element type fails in mergeAddons with
 * ClassCastException.
 */
package com.galdalio.travel.lib.addon;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.travel.db.PurchasedAddonDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddonLoader {
    private static Addon createAddon() {
        return new Addon();
    }

    /**
     * Every listed key is required through getString, so one missing key throws and ends the loop.
     * JSON names differ from the table columns, e.g. "title" fills name and "iconSmall" fills
     * iconSmall. Purchase and menu fields keep their "false" and empty defaults.
     */
    public final ArrayList parseJson(JSONArray arrJson) {
        ArrayList arrAddons = new ArrayList();
        JSONObject objJson;
        Addon addon;

        try {
            for (int i = 0; i < arrJson.length(); i++) {
                objJson = arrJson.getJSONObject(i);
                addon = createAddon();
                addon.setPackageId(objJson.getString("package_id"));
                addon.setAddonType(objJson.getString("addon_type"));
                addon.setSku(objJson.getString("sku"));
                addon.setCategoryShortcode(objJson.getString("category_shortcode"));
                addon.setName(objJson.getString("title"));
                addon.setNameAlt(objJson.getString("title_alt"));
                addon.setDescription(objJson.getString("body"));
                addon.setIconUrl(objJson.getString("icon"));
                addon.setIconSmall(objJson.getString("iconSmall"));
                addon.setCoverImg(objJson.getString("imageCover"));

                // Index i always equals the current size here, so this appends.
                arrAddons.add(i, addon);
            }
        } catch (Exception e) {
            // Parsing stops at the first malformed entry; entries read so far are kept
        }

        return arrAddons;
    }


    /* Merge Addon arrays, copying purchase and menu state from the stored addons onto matching new ones */
    public final static ArrayList mergeAddons(ArrayList arrSource, ArrayList dbArrSource) {
        for (int j = 0; j < arrSource.size(); j++) {
            Addon newAddon = (Addon) arrSource.get(j);
            for (int i = 0; i < dbArrSource.size(); i ++) {
                Addon dbAddon = (Addon) dbArrSource.get(i);

                if (newAddon.getPackageId().equals(dbAddon.getPackageId())) {
                    newAddon.setIsPurchased(dbAddon.getIsPurchased());
                    newAddon.setIsAddedToMenu(dbAddon.getIsAddedToMenu());
                    newAddon.setDateAddedToMenu(dbAddon.getDateAddedToMenu());
                }
            }

            arrSource.set(j, newAddon);
        }

        return arrSource;
    }


    /**
     * Reads the row at the cursor's current position, which the caller must set.
     * getColumnIndexOrThrow throws IllegalArgumentException for any absent column.
     */
    public final Addon fromCursor(Cursor cursor) {
        Addon addon = createAddon();
        addon.setPackageId(cursor.getString(cursor.getColumnIndexOrThrow("package_id")));
        addon.setAddonType(cursor.getString(cursor.getColumnIndexOrThrow("addon_type")));
        addon.setSku(cursor.getString(cursor.getColumnIndexOrThrow("sku")));
        addon.setCategoryShortcode(cursor.getString(cursor.getColumnIndexOrThrow("category_shortcode")));
        addon.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        addon.setNameAlt(cursor.getString(cursor.getColumnIndexOrThrow("name_alt")));
        addon.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
        addon.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon")));
        addon.setIconSmall(cursor.getString(cursor.getColumnIndexOrThrow("icon_small")));
        addon.setCoverImg(cursor.getString(cursor.getColumnIndexOrThrow("cover_img")));
        addon.setDateAddedToMenu(cursor.getString(cursor.getColumnIndexOrThrow("date_added_to_menu")));
        addon.setDateUpdated(cursor.getString(cursor.getColumnIndexOrThrow("date_updated")));
        addon.setIsPurchased(cursor.getString(cursor.getColumnIndexOrThrow("is_purchased")));
        addon.setIsAddedToMenu(cursor.getString(cursor.getColumnIndexOrThrow("is_added_to_menu")));

        return addon;
    }

    /**
     * Returns all rows newest first; an empty table gives an empty list, because moveToFirst
     * returns false.
     */
    public final ArrayList loadAllFromDb(Context context) {
        String sortOrder = "date_created DESC";
        ArrayList arrAddons = new ArrayList();
        PurchasedAddonDao addonDao = new PurchasedAddonDao(context);

        SQLiteDatabase dbCon = addonDao.getReadableDatabase();
        Cursor cursor = dbCon.query("addon", null, null, null, null, null, sortOrder);

        if (cursor.moveToFirst()) {
            Addon addon;
            int i = 0;
            do {
                addon = fromCursor(cursor);
                arrAddons.add(i, addon);
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();

        return arrAddons;
    }
}
