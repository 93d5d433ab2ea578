/*
 * Keeps the row's item, context and adapter in package-visible fields, which FeedItemRemover reads
 * through the handler it is given. The click itself does nothing but queue that removal.
 */
package com.galdalio.travel.view;

import android.content.Context;
import android.view.View;

import com.galdalio.travel.adapters.VideoListAdapter;
import com.galdalio.travel.lib.FeedItem;

/**
 * The remove control of a saved row: once the click is over, FeedItemRemover deletes the row from
 * the database and from the list.
 */
public final class FeedItemRemoveHandler implements View.OnClickListener {
    final FeedItem item;
    final Context context;
    final VideoListAdapter adapter;

    public FeedItemRemoveHandler(FeedItem item, Context context, VideoListAdapter adapter) {
        this.item = item;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // post runs the remover on the view's message queue after the current click dispatch has
        // returned.
        v.post(new FeedItemRemover(this));
    }
}
