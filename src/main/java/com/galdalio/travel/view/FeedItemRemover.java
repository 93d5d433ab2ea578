/*
 * Deletes the handler's feed item from the feed_item table, closes the database, then removes the
 * item from the handler's adapter and refreshes it. Because run changes the adapter, it must run
 * on a thread allowed to change that adapter.
 */
package com.galdalio.travel.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.travel.db.DatabaseAccess;
import com.galdalio.travel.lib.FeedItem;

final class FeedItemRemover implements Runnable {

    private FeedItemRemoveHandler handler;

    FeedItemRemover(FeedItemRemoveHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {

        FeedItem item = this.handler.item;
        Context context = this.handler.context;
        String saved = this.handler.item.getSavedType();

        DatabaseAccess dba = new DatabaseAccess(context);
        String idStr = item.getVideoId();
        // Matching on both video id and saved type deletes only this saved copy; an item saved
        // under two types loses just the row of its own type.
        String[] args = {idStr, saved};
        SQLiteDatabase db = dba.getWritableDatabase();
        db.delete("feed_item", "video_id = ? AND saved_type = ? ", args);
        dba.close();

        this.handler.adapter.remove(this.handler.item);
        this.handler.adapter.notifyDataSetChanged();
    }
}
