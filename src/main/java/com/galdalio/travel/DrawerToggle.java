/*
 * Drawer toggle for MainActivity that invalidates the activity's options menu whenever the drawer
 * finishes opening or closing, so the menu is rebuilt for the new drawer state.
 */
package com.galdalio.travel;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

final class DrawerToggle extends ActionBarDrawerToggle {
    private MainActivity activity;

    /**
     * context receives the menu invalidation; act is the activity the base toggle is attached to.
     */
    DrawerToggle(MainActivity context, Activity act, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(act, drawerLayout, toolbar, openRes, closeRes);
        activity = context;
    }

    @Override
    public final void onDrawerClosed( View drawerView) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened( View drawerView) {
        activity.invalidateOptionsMenu();
    }
}
