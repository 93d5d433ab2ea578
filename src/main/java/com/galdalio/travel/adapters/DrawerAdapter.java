/*
 * Each row is inflated fresh from layoutId and convertView is never reused, so no styling from an
 * earlier row can carry over. The item's type picks the styling, and the activity's typeface is
 * applied to the label before any bold or italic is added. currentTag comes from the caller and is
 * compared only with category slugs.
 */
package com.galdalio.travel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.lib.MenuItemBuilder;
import com.galdalio.travel.util.ImageDisplay;

import java.util.ArrayList;

/**
 * Draws the navigation drawer's rows by their type: separators as thin lines, titles and the footer
 * as text alone, the other rows with their icon (or, for channels and add-ons, their image) and
 * label. The row whose slug is the current category is highlighted.
 */
public final class DrawerAdapter extends ArrayAdapter<MenuItemBuilder> {
    private final BaseActivity activity;
    private final int layoutId;
    private final String currentTag;

    public DrawerAdapter(BaseActivity activity, int layoutId, ArrayList<MenuItemBuilder> items, String currentTag) {
        super(activity, layoutId, items);
        this.activity = activity;
        this.layoutId = layoutId;
        this.currentTag = currentTag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fresh inflation costs more than recycling, but it means separator padding, hidden views
        // and the highlight colour never need resetting.
        View row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        MenuItemBuilder item = getItem(position);
        ImageView icon = (ImageView) row.findViewById(R.id.drawerIcon);
        TextView label = (TextView) row.findViewById(R.id.drawerLabel);
        activity.applyTypeface(label);
        label.setText(item.getLabel());

        switch (item.getType()) {
            case "separator":
                // A row one pixel high with no padding and the default button colour draws the
                // dividing line.
                row.setMinimumHeight(1);
                row.setPadding(0, 0, 0, 0);
                row.setBackgroundResource(R.color.btn_default_bg);
                icon.setVisibility(View.GONE);
                label.setVisibility(View.GONE);
                break;
            case "title":
            case "footer":
                icon.setVisibility(View.GONE);
                // Keeps the typeface already applied and only adds bold for titles or italic for
                // footers.
                label.setTypeface(label.getTypeface(), item.getType().equals("title") ? Typeface.BOLD : Typeface.ITALIC);
                break;
            default:
                // The description wins over the subtitle as the image url, and with both empty the
                // item's icon resource is used. Example: an empty description and a set subtitle
                // load the subtitle as a rounded image.
                String imageUrl = item.getDescription().equals("") ? item.getSubtitle() : item.getDescription();
                if (imageUrl.equals("")) {
                    icon.setImageResource(item.getIconRes());
                } else {
                    ImageDisplay.displayRoundedImage(icon, imageUrl, null);
                }
                // Only category rows are highlighted, and only when the slug equals currentTag
                // exactly.
                if (item.getType().equals("category") && item.getSlug().equals(currentTag)) {
                    row.setBackgroundResource(R.color.drawer_checked);
                }
                break;
        }
        return row;
    }
}
