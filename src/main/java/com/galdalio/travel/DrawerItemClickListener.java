package com.galdalio.travel;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the clicked row's position, not its id, to MainActivity.selectDrawerItem, so drawer rows must
 * match selectDrawerItem's indexes.
 */
final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    private MainActivity activity;
    DrawerItemClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        MainActivity.selectDrawerItem(activity, position);
    }
}
