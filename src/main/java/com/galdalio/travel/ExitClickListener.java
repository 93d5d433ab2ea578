/*
 * Dialog button listener that finishes MainActivity when the button it is attached to is pressed.
 */
package com.galdalio.travel;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    private MainActivity activity;
    ExitClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        activity.finish();
    }
}
