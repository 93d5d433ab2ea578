/*
 * Receives the rating prompt's button presses and records each one through BaseActivity.trackEvent
 * as an app_rate event labelled yes, no or later.
 */
package com.galdalio.travel;

import android.content.DialogInterface;
import android.util.Log;

import hotchemi.android.rate.OnClickButtonListener;

final class RateClickListener implements OnClickButtonListener {
    private BaseActivity activity;

    RateClickListener(BaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClickButton(int which) {
        Log.e("ERROR", "Rate clicked:" + Integer.toString(which));

        String rateText;

        // Any other button is reported as "later".
        if (which == DialogInterface.BUTTON_POSITIVE) rateText = "yes";
        else if(which == DialogInterface.BUTTON_NEGATIVE) rateText = "no";
        else rateText = "later";
        // trackEvent files app_rate under the app analytics category.
        activity.trackEvent("app_rate", rateText);
    }
}
