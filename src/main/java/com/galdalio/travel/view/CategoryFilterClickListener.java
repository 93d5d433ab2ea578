/*
 * Handles a tap on one category icon. It saves the category slug as last_viewed_cat, logs an event
 * labelled with the click_addon string, a colon and the slug, reloads the main fragment, and
 * redraws the bar. Saving comes first so that showAddOns highlights the tapped category.
 */
package com.galdalio.travel.view;

import android.view.View;

import com.galdalio.travel.R;
import com.galdalio.travel.lib.MenuItemBuilder;

import java.util.ArrayList;

final class CategoryFilterClickListener implements View.OnClickListener {

    private AddOnBarPresenter bar;
    private MenuItemBuilder category;
    private ArrayList menus;

    CategoryFilterClickListener(AddOnBarPresenter addOnBarPresenter, MenuItemBuilder mb, ArrayList menus) {
        this.bar = addOnBarPresenter;
        this.category = mb;
        this.menus = menus;
    }

    @Override
    public final void onClick(View v) {
        bar.getMainActivity().savePreference("last_viewed_cat", category.getSlug());
        bar.getMainActivity().trackEvent("addon_getfree", bar.getMainActivity().getString(R.string.click_addon) + ":" + category.getSlug());
        bar.getMainActivity().loadFragment();
        bar.showAddOns(menus);
    }
}
