/*
 * Handles taps in the add-on list. A purchased add-on is returned to the calling activity as an OK
 * result and the activity closes with a slide animation; taps on other entries do nothing.
 */
package com.galdalio.travel.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.AddOnActivity;
import com.galdalio.travel.lib.addon.Addon;

final class AddOnItemClickListener implements AdapterView.OnItemClickListener {

    private AddOnFragment fragment;

    AddOnItemClickListener(AddOnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Addon addon = (Addon) parent.getItemAtPosition(position);

        String isPurchased = addon.getIsPurchased();
        // The purchased flag is a string compared with "true"; any other value means the tap is
        // ignored.
        if (isPurchased.equals("true")) {
            AddOnActivity activity = (AddOnActivity) fragment.getActivity();
            final Intent intent = new Intent();
            // The result carries the add-on's category shortcode as its data URI and the add-on
            // itself under the extra key obj.
            intent.setData(Uri.parse(addon.getCategoryShortcode()));
            intent.putExtra("obj", addon);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            // Called right after finish, so it sets the exit animation of the closing activity.
            activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
        }

    }
}
