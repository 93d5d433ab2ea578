package com.galdalio.travel;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the clicked row's position, not its id, to MainActivity.selectDrawerItem, so drawer rows must
 * match selectDrawerItem's indexes.
 */
final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    private MainActivity activity;
    private DrawerItemClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    DrawerItemClickListener(MainActivity mainActivity, byte unused) {
        this(mainActivity);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int postion, long id) {
        MainActivity.selectDrawerItem(activity, postion);
    }
}
