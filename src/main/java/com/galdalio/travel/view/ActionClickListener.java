/*
 * Click handler that opens the add-on screen through the host activity; the context must be a
 * BaseActivity, because onClick casts it without checking.
 */
package com.galdalio.travel.view;

import android.content.Context;
import android.view.View;

import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.lib.FeedItem;

public final class ActionClickListener implements View.OnClickListener {
    private Context context;

    public ActionClickListener(Context context, FeedItem v) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) context).openAddOns();
    }
}
