/*
 * Shows a popup menu for a video item and sends the chosen entry to the host BaseActivity. One
 * object is both the click listener that builds the menu and the listener for its items, so the
 * item, list and context given at construction serve every choice.
 */
package com.galdalio.travel.view;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.lib.FeedItem;

import java.util.ArrayList;

public final class VideoMenuClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private FeedItem video;
    private ArrayList videos;
    private Context context;

    public VideoMenuClickListener(Context context, ArrayList videos, FeedItem v) {
        this.video = v;
        this.videos = videos;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // A new menu is built from activity_itemlist on every tap and anchored to the tapped view.
        PopupMenu popup = new PopupMenu(context, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.activity_itemlist, popup.getMenu());
        popup.show();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // "webview" opens the item's link, "favourite" reports the "favourite" action, and
        // "detail" opens the detail screen with the whole list. Returning true marks the click as
        // handled, while unknown ids return false.
        switch (item.getItemId()) {
            case R.id.menu_webview:
                ((BaseActivity) context).onLinkClicked(video.getLink());
                return true;

            case R.id.menu_favourite:
                ((BaseActivity) context).onVideoAction(video, "favourite");
                return true;

            case R.id.menu_detail:
                ((BaseActivity) context).openDetail(video, videos);
                return true;
        }
        return false;
    }
}
