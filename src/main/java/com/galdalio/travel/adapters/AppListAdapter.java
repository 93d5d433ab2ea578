/*
 * List adapter that shows AddonPromo entries for AppListActivity, each with a name, a description,
 * an icon and one button. The button depends on whether the promoted package is installed.
 * Installed apps get an Open button wired to AppOpenClickListener; others get the promo's own
 * button text wired to AppInstallClickListener.
 */
package com.galdalio.travel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.AppListActivity;
import com.galdalio.travel.lib.addon.AddonPromo;
import com.galdalio.travel.util.ImageDisplay;

import java.util.ArrayList;

public final class AppListAdapter extends ArrayAdapter {
    private Context context;
    private ArrayList apps;
    private int layoutId;
    private AppListActivity activity;

    /**
     * The layoutid argument is not used; rows always use list_app. The context must be an
     * AppListActivity because this class and its listeners cast it.
     */
    public AppListAdapter(Context context, int layoutid,  ArrayList apps, AppListActivity appListActivity) {
        super(context, R.layout.list_app, apps);
        this.context = context;
        this.layoutId = R.layout.list_app;
        this.apps = apps;
        this.activity = appListActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Texts, the button style and the button listener
        // are set again below for each bound entry.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, null);
        }

        AddonPromo app  = (AddonPromo) apps.get(position);
        if (app != null) {
            TextView name = (TextView) convertView.findViewById(R.id.appTitle);
            TextView description = (TextView) convertView.findViewById(R.id.appBody);
            activity.applyTypeface(name);
            activity.applyTypeface(description);

            name.setText(app.getName());
            description.setText(app.getDescription());

            ImageView thumgnailImageView = (ImageView) convertView.findViewById(R.id.appImage);

            if (app.getIconUrl().length() > 0) {
                ImageDisplay.displayImage(thumgnailImageView, app.getIconUrl(), null);
            }
            Button installBtn = (Button) convertView.findViewById(R.id.btn_action);
            ((AppListActivity) this.context).applyTypeface(installBtn);

            // Checked on every bind, so a row switches from install to open once the package
            // appears and the list is redrawn.
            if (activity.isPackageInstalled(app.getPackageId())) {
                installBtn.setText(R.string.open);
                installBtn.setBackgroundResource(R.drawable.btn_default);
                installBtn.setTextColor(this.context.getResources().getColor(R.color.btn_default_txt));

                installBtn.setOnClickListener(new AppOpenClickListener(this, app.getPackageId(), context));
            } else {
                installBtn.setText(app.getButtonText());
                installBtn.setBackgroundResource(R.drawable.btn_primary);
                installBtn.setTextColor(this.context.getResources().getColor(R.color.std_white));

                installBtn.setOnClickListener(new AppInstallClickListener(this, app.getPackageId(), context));
            }
        }

        return  convertView;
    }
}
