package com.galdalio.travel.view;

import android.content.Context;
import android.view.View;

import com.galdalio.travel.activities.BaseActivity;

public final class TagClickListener implements View.OnClickListener {

    private String tag;
    private Context context;

    public TagClickListener(Context context, String v) {
        this.tag = v;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) context).onCategoryAction(tag, "");
    }
}
