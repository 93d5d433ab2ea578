/*
 * Handles a tap on the add-on bar's "new" icon: it starts AddOnActivity from the presenter's
 * MainActivity with request code 68, so the result comes back to that activity, and applies a
 * slide animation.
 */
package com.galdalio.travel.view;

import android.content.Intent;
import android.view.View;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.AddOnActivity;

final class AddOnBarClickListener implements View.OnClickListener {

    private AddOnBarPresenter bar;

    AddOnBarClickListener(AddOnBarPresenter addOnBarPresenter) {
        this.bar = addOnBarPresenter;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(bar.getMainActivity(), AddOnActivity.class);
        bar.getMainActivity().startActivityForResult(i, 68);
        // The transition override must follow startActivityForResult to apply to the transition
        // that call starts.
        bar.getMainActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
    }
}
