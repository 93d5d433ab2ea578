/*
 * Extends the shared addon fields with purchase and menu state, kept as strings, and stores an
 * addon in the local "addon" table. save looks for the newest row with the same package id. If one
 * exists, it reuses that row's id and overwrites its columns; otherwise it inserts a new row
 * stamped with a creation time. buildAddonsUrl builds the query string used to fetch the addon
 * catalogue.
 */
package com.galdalio.travel.lib.addon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.travel.R;
import com.galdalio.travel.db.PurchasedAddonDao;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.util.AppUtils;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class Addon extends BaseAddon implements Serializable {
    /**
     * Appends the API key, the caller's app version, this app's package name from resources and
     * fixed os and source parameters; strAppVer is added as given, without encoding.
     */
    public static String buildAddonsUrl(Context context, String strAppVer) {
        String strUrl = "http://www.addon-service.example/api/mobile-app?includes=galdalio,additionaladdons&apikey=" + Defaults.apiKey;
        strUrl += "&appver=" + strAppVer + "&packageId=" + context.getString(R.string.package_name) + "&os=android&source=addon";

        return strUrl;
    }

    /*  Getters & Setters */
    private String categoryShortcode = "";
    public final String getCategoryShortcode() {
        return categoryShortcode;
    }
    public final void setCategoryShortcode(String categoryShortcode) {
        this.categoryShortcode = categoryShortcode;
    }

    /**
     * Stored and read back as text, so "false" here and in the is_purchased column is a string,
     * not a boolean.
     */
    private String isPurchased = "false";

    public final String getIsPurchased() {
        return isPurchased;
    }

    public final void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }

    private String isAddedToMenu = "false";

    public final String getIsAddedToMenu() {
        return isAddedToMenu;
    }

    public final void setIsAddedToMenu(String isAddedToMenu) {
        this.isAddedToMenu = isAddedToMenu;
    }

    private String dateAddedToMenu = "";

    public final String getDateAddedToMenu() {
        return dateAddedToMenu;
    }

    private String dateUpdated = "";

    public final void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    /**
     * Defaults to "-" and is never written by save or read by AddonLoader.fromCursor, so it does
     * not survive a round trip through the table.
     */
    private String subtitle = "-";

    public final String getSubtitle() {
        return subtitle;
    }


    public final void setDateAddedToMenu(String dateAddedToMenu) {
        this.dateAddedToMenu = dateAddedToMenu;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** Inserts this addon, or updates the stored row with the same package id; returns the row id. */
    public final long save(Context context) {
        PurchasedAddonDao addonDao = new PurchasedAddonDao(context);
        SQLiteDatabase db = addonDao.getWritableDatabase();
        ContentValues values = new ContentValues();

        Cursor cursor = null;

        String selection = "package_id =  ?";
        String[] selectionArgs = { getPackageId() };
        // Newest first, so if several rows share a package id, the update targets the most
        // recently created one.
        String sortOrder = "date_created DESC";

        SQLiteDatabase dbCon = addonDao.getReadableDatabase();
        cursor = dbCon.query("addon", null, selection, selectionArgs, null, null, sortOrder);

        // On a match the cursor stays open so the row id can be read after the values are built;
        // with no match it is closed and set to null, which later selects the insert branch.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // This is a match, use the old cursor instead
            } else {
                cursor.close();
                cursor = null;
            }
        }

        values.put("sku", getSku());
        values.put("package_id", getPackageId());
        values.put("addon_type", getAddonType());
        values.put("category_shortcode", categoryShortcode);
        values.put("name", getName());
        values.put("name_alt", getNameAlt());
        values.put("description", getDescription());
        values.put("icon", getIconUrl());
        values.put("icon_small", getIconSmall());
        values.put("cover_img", getCoverImg());
        values.put("is_purchased", isPurchased);
        values.put("is_added_to_menu", isAddedToMenu);
        values.put("date_added_to_menu", dateAddedToMenu);
        // date_created is only set on insert, so an update keeps the row's original creation time.
        values.put("date_updated", dateUpdated);

        long newId;

        // insert returns the new row id, or -1 if SQLite rejects the row; the update branch
        // returns the existing id whatever update reports.
        if (cursor == null) {
            values.put("date_created", AppUtils.currentTimestamp());
            newId = db.insert("addon", "", values);
        } else {
            cursor.moveToFirst();
            int pidx = cursor.getColumnIndexOrThrow("id");
            newId = cursor.getLong(pidx);
            cursor.close();
            db.update("addon", values, "id = ?", new String[]{ String.valueOf(newId) });
        }

        return newId;
    }
}
