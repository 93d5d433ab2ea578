/*
 * Keeps an add-on's in-menu flag in step with its switch and saves the add-on only when the flag
 * actually changes.
 */
package com.galdalio.travel.adapters;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.galdalio.travel.lib.addon.Addon;
import com.galdalio.travel.util.AppUtils;

final class AddOnOptinListener implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private Addon addon;

    public AddOnOptinListener(AddOnAdapter adapter, Context context, Addon addon) {
        this.addon = addon;
        this.context = context;

    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        String prevValue = addon.getIsAddedToMenu();

        if (isChecked) {
            addon.setIsAddedToMenu("true");
        } else {
            addon.setIsAddedToMenu("false");
        }

        // Skips saving when no previous value was stored or the switch only repeated it, as
        // happens when the adapter first sets the switch.
        if (prevValue == null || prevValue.equals(addon.getIsAddedToMenu()) ) {
            return;
        }

        // Only an off-to-on change stamps the added date and shows the toast; turning the switch
        // off just saves.
        if ( prevValue.equals("false")  && addon.getIsAddedToMenu().equals("true") ) {
            addon.setDateAddedToMenu(AppUtils.currentTimestamp());
            Toast.makeText(context, "Added To Menu", Toast.LENGTH_SHORT).show();

        }

        addon.save(context);
    }
}
