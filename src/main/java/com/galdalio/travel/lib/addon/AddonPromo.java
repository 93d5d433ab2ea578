/*
 * Promo entry that adds button text to the shared fields. Its URL omits additionaladdons and the
 * source parameter.
 */
package com.galdalio.travel.lib.addon;

import android.content.Context;

import com.galdalio.travel.R;
import com.galdalio.travel.lib.Defaults;

public final class AddonPromo extends BaseAddon {

    public AddonPromo() {

    }

    /**
     * Package-private with no setter; PromoParser assigns it directly.
     */
    String buttonText = "";
    public final String getButtonText() {
        return buttonText;
    }

    public final static String buildPromoUrl(Context context, String strAppVer) {
        String strUrl = "http://www.addon-service.example/api/mobile-app?includes=galdalio&apikey=" + Defaults.apiKey;
        strUrl += "&appver=" + strAppVer + "&packageId=" + context.getString(R.string.package_name) + "&os=android";

        return strUrl;
    }
}
