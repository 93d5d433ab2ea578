/*
 * Turns the promo JSON array into AddonPromo objects in array order. Each entry needs package_id,
 * title, body, icon, btn_type and btn_text. The first entry that lacks one, or is not an object,
 * stops parsing, and the list built so far is returned; it is empty if the first entry fails.
 */
package com.galdalio.travel.lib.addon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PromoParser {
    public final ArrayList parsePromos(JSONArray arrJson) {
        ArrayList arrPromos = new ArrayList();
        JSONObject objJson;
        AddonPromo addon;

        try {
            for (int i = 0; i < arrJson.length(); i++) {
                objJson = arrJson.getJSONObject(i);
                addon = new AddonPromo();
                addon.setPackageId(objJson.getString("package_id"));
                addon.setName(objJson.getString("title"));
                addon.setDescription(objJson.getString("body"));
                addon.setIconUrl(objJson.getString("icon"));
                // Value is unused, but a missing key still ends parsing
                objJson.getString("btn_type");
                // Direct field write, since AddonPromo has no setter.
                addon.buttonText = objJson.getString("btn_text");

                arrPromos.add(i, addon);
            }
        } catch (Exception e) {
            // Parsing stops at the first malformed entry; entries read so far are kept
        }

        return arrPromos;
    }
}
