/*
 * Click handler that opens the add-on screen through the host DetailActivity; the context it is
 * given must be a DetailActivity, because onClick casts it without checking.
 */
package com.galdalio.travel.detail;

import android.content.Context;
import android.view.View;

import com.galdalio.travel.activities.DetailActivity;
import com.galdalio.travel.lib.FeedItem;

final class SuggestedAddOnClickListener implements View.OnClickListener {

    private Context activity;

    public SuggestedAddOnClickListener(DetailFragment fragment, Context activity, FeedItem video) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((DetailActivity) activity).openAddOns();
    }
}
