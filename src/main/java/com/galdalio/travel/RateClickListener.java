package com.galdalio.travel;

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

        // -1 and -2 equal DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Any other value is
        // reported as "later".
        if (which == -1) rateText = "yes";
        else if(which == -2) rateText = "no";
        else rateText = "later";
        activity.trackEvent("app_rate", rateText);
    }
}
