/*
 * List adapter that turns Addon objects into rows for AddOnActivity. Each bound row shows a name,
 * a description and an icon. It also shows either a purchase button, while the add-on is not yet
 * bought, or a switch that controls whether it is in the menu. Button clicks go to
 * AddOnButtonListener and switch changes go to AddOnOptinListener. Both hold the row's own Addon
 * object, so changes made through them update the list's objects directly.
 */
package com.galdalio.travel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.AddOnActivity;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.addon.Addon;
import com.galdalio.travel.util.ImageDisplay;

import java.util.ArrayList;

public final class AddOnAdapter extends ArrayAdapter {
    private Context context;
    private ArrayList addOns;
    private int layoutId;
    private AddOnActivity activity;
    private LayoutInflater inflater;

    /**
     * The layoutid argument is not used; list_addon is always inflated. The context is later cast
     * to AddOnActivity, so it must be one.
     */
    public AddOnAdapter(Context context, int layoutid,  ArrayList addOns, AddOnActivity addOnActivity) {
        super(context, R.layout.list_addon, addOns);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = R.layout.list_addon;
        this.addOns = addOns;
        activity = addOnActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Addon addon = (Addon) addOns.get(position);

        // Null entries and the hidden SKU are not bound and get a fresh row, so a recycled row
        // never shows another add-on. Every other row is freshly inflated rather than reused.
        if (addon != null && !addon.getSku().equals(Defaults.HIDDEN_ADDON_SKU)) {
            convertView = inflater.inflate(R.layout.list_addon, parent, false);
            TextView name = (TextView) convertView.findViewById(R.id.appTitle);
            TextView description = (TextView) convertView.findViewById(R.id.appBody);
            activity.applyTypeface(name);
            activity.applyTypeface(description);

            name.setText(addon.getName());
            description.setText(addon.getDescription());

            ImageView thumgnailImageView = (ImageView) convertView.findViewById(R.id.appImage);

            // An empty icon URL leaves the image view as inflated.
            if (addon.getIconUrl().length() > 0) {
                ImageDisplay.displayImage(thumgnailImageView, addon.getIconUrl(), null);
            }

            Button actionButton = (Button) convertView.findViewById(R.id.btn_action);
            actionButton.setTag(position);
            Switch optInSwitch =  (Switch) convertView.findViewById(R.id.addOnOptin);

            // Kept non-focusable so the switch does not stop the list row from taking focus and
            // clicks.
            optInSwitch.setFocusable(false);

            // The listener is attached before setChecked below, so the initial setChecked reaches
            // AddOnOptinListener with the value the add-on already holds. The listener then
            // returns without saving.
            CompoundButton.OnCheckedChangeListener listener = new AddOnOptinListener(this, context, addon);
            optInSwitch.setOnCheckedChangeListener(listener);
            optInSwitch.setTag(position);
            ((AddOnActivity) context).applyTypeface(actionButton);

            // The flags are the strings "true" and "false". Any value other than "false" counts as
            // purchased, and only "true" turns the menu switch on.
            if (addon.getIsPurchased().equals("false")) {
                optInSwitch.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                // The subtitle is the button label. When it is "Free", AddOnButtonListener claims
                // the add-on instead of buying it.
                actionButton.setText(addon.getSubtitle());

                View.OnClickListener buttonListener = new AddOnButtonListener(this, context, addon);
                actionButton.setOnClickListener(buttonListener);
            } else {
                optInSwitch.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.INVISIBLE);

                if (addon.getIsAddedToMenu().equals("true") ) {
                    optInSwitch.setChecked(true);
                } else {
                    optInSwitch.setChecked(false);
                }

            }
        } else {
            convertView = inflater.inflate(layoutId, parent, false);
        }

        return  convertView;
    }
}
