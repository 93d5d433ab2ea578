package com.galdalio.travel.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.travel.db.DatabaseAccess;
import com.galdalio.travel.lib.FeedItem;

final class FeedItemRemover implements Runnable {

    private FeedItemRemoveHandler typeface;

    FeedItemRemover(FeedItemRemoveHandler v) {
        this.typeface = v;
    }

    @Override
    public final void run() {

        FeedItem item = this.typeface.item;
        Context c = this.typeface.context;
        String saved = this.typeface.item.getSavedType();

        DatabaseAccess dba = new DatabaseAccess(c);
        String idStr = item.getVideoId();
        String[] args = {idStr, saved};
        SQLiteDatabase db = dba.getWritableDatabase();
        db.delete("feed_item", "video_id = ? AND saved_type = ? ", args);
        dba.close();

        this.typeface.adapter.remove(this.typeface.item);
        this.typeface.adapter.notifyDataSetChanged();
    }
}
