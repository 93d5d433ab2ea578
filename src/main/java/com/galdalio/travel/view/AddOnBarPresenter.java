/*
 * Builds MainActivity's add-on bar as a row of category icons. Each icon's listener saves its
 * category as the last viewed one and calls showAddOns again, which redraws the row with the new
 * selection highlighted. setMainActivity must be called before showAddOns or any listener runs.
 * putVideoExtras is a separate static helper that packs a video list into an Intent.
 */
package com.galdalio.travel.view;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galdalio.travel.MainActivity;
import com.galdalio.travel.R;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.FeedItem;
import com.galdalio.travel.lib.MenuItemBuilder;
import com.galdalio.travel.util.AppUtils;
import com.galdalio.travel.util.ImageDisplay;

import java.util.ArrayList;

public final class AddOnBarPresenter {

    private MainActivity mainActivity;

    /**
     * Converts dp to pixels and rounds by adding 0.5 before truncating; at density 2.625, 60 dp
     * gives 157.5 + 0.5 = 158.
     */
    private int dpToPx(int dp) {
        float density = mainActivity.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * Keeps only items without a native ad and numbers them 0, 1, 2 in order. The kept list goes
     * under "objs", and the item whose video id matches the selected one goes under "obj". For [A,
     * ad, B] with B selected, A gets 0, B gets 1, and "obj" holds B at position 1. If no id
     * matches, "obj" is not set.
     */
    public static ArrayList putVideoExtras(Intent intent, FeedItem video, ArrayList videos) {
        ArrayList<FeedItem> pages = new ArrayList<FeedItem>();
        int position = 0;

        for (int j = 0; j < videos.size(); j++) {
            FeedItem v = (FeedItem) videos.get(j);
            if (v.getNativeAd() == null) {
                if (video.getVideoId().equals(v.getVideoId())) {
                    intent.putExtra("obj", video.setPosition(position));
                }
                pages.add(position, v.setPosition(position));
                position += 1;
            }
        }

        intent.putExtra("objs", pages);

        return pages;
    }

    public final MainActivity getMainActivity() {
        return mainActivity;
    }

    public final AddOnBarPresenter setMainActivity(MainActivity v) {
        this.mainActivity = v;
        return this;
    }

    public final void showAddOns(ArrayList menus) {

        LinearLayout list = (LinearLayout) mainActivity.findViewById(R.id.addon_list);

        if (list == null || mainActivity == null) {
            return;
        }

        // With add-ons disabled, the whole bar is hidden and no icons are built.
        if (!Defaults.ADDONS_ENABLED) {
            RelativeLayout bar = (RelativeLayout) mainActivity.findViewById(R.id.addon_bar);
            bar.setVisibility(View.GONE);
        }
        else {

            ImageView imgNew = (ImageView) mainActivity.findViewById(R.id.addon_bar_new);
            imgNew.setOnClickListener(new AddOnBarClickListener(this));

            // Clearing the row first lets each category tap rebuild it without duplicating icons.
            list.removeAllViews();

            // When no category has been saved yet, the app slug counts as the selected category.
            String last_viewed_cat = AppUtils.getPreference(mainActivity, "last_viewed_cat", Defaults.appSlug);

            for (int i = 0; i < menus.size(); i++) {

                MenuItemBuilder mb = (MenuItemBuilder) menus.get(i);

                if (mb.getType() == "category") {
                    ImageView view = new ImageView(mainActivity);
                    // The description is passed to ImageDisplay as the image to load; an empty
                    // description falls back to the bundled grey icon.
                    if (mb.getDescription().equals("")) {
                        view.setImageResource(R.drawable.icon_bw_alt);
                    } else {
                        ImageDisplay.displayImage(view, mb.getDescription(), null);
                    }
                    view.setLayoutParams(
                            new AbsListView.LayoutParams(dpToPx(60), dpToPx(60)));
                    view.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));

                    // Only the icon whose slug matches the saved category sets the toolbar title
                    // and switches to its colour image: the subtitle, or the bundled colour icon
                    // when the subtitle is empty. This happens only when a toolbar exists.
                    if (last_viewed_cat.equals(mb.getSlug())) {
                        if (mainActivity.toolbar != null) {
                            mainActivity.toolbar.setTitle(mb.getLabel());
                            if (mb.getSubtitle().equals("")) {
                                view.setImageResource(R.drawable.icon_color);
                            } else {
                                ImageDisplay.displayImage(view, mb.getSubtitle(), null);
                            }
                        }
                    }

                    // Every icon's listener gets the same menus list, so a tap can redraw the
                    // whole row.
                    view.setOnClickListener(new CategoryFilterClickListener(this, mb, menus));
                    list.addView(view);
                }
            }
        }
    }
}
