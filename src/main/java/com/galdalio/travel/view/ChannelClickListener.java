/*
 * Click handler that passes its stored link to the host activity's onLinkClicked; the context must
 * be a BaseActivity, because onClick casts it.
 */
package com.galdalio.travel.view;

import android.content.Context;
import android.view.View;

import com.galdalio.travel.activities.BaseActivity;

public final class ChannelClickListener implements View.OnClickListener {

    private String link;
    private Context context;

    public ChannelClickListener(Context context, String link) {
        this.link = link;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) context).onLinkClicked(link);
    }
}
