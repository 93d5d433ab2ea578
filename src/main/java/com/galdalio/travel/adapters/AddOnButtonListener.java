/*
 * Click handler for an add-on's action button. An add-on whose subtitle is exactly "Free" is
 * claimed through AddOnActivity.getFreeAddOn, and any other is bought through purchaseAddOn. The
 * context must be an AddOnActivity.
 */
package com.galdalio.travel.adapters;

import android.content.Context;
import android.view.View;

import com.galdalio.travel.activities.AddOnActivity;
import com.galdalio.travel.lib.addon.Addon;

final class AddOnButtonListener implements View.OnClickListener {
    private Context context;
    private Addon addon;

    public AddOnButtonListener(AddOnAdapter adapter, Context context, Addon addon) {
        this.addon = addon;
        this.context = context;

    }
    @Override
    public final void onClick(View view) {
        if (addon.getSubtitle().equals("Free")) {
            ((AddOnActivity) context).getFreeAddOn(addon);
        } else {
            ((AddOnActivity) context).purchaseAddOn(addon);
        }
    }
}
