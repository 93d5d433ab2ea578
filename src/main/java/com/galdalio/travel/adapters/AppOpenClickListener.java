/*
 * Open button handler for promoted apps that are already installed. It logs an app_open event
 * labelled with the open string and the package name, shows a wait toast, and starts the package's
 * launch activity.
 */
package com.galdalio.travel.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.AppListActivity;

final class AppOpenClickListener implements View.OnClickListener {
    private Context context;
    private String packageName;

    public AppOpenClickListener(AppListAdapter adapter, String pack, Context context) {
        packageName = pack;
        this.context = context;

    }
    @Override
    public final void onClick(View view) {
        ((AppListActivity) context).trackEvent("app_open", context.getString(R.string.open) + ":" + packageName);
        Toast.makeText(this.context, "Please wait..", Toast.LENGTH_LONG).show();
        // Returns null for a package with no launchable activity; then nothing is started.
        Intent intent = this.context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null)
            this.context.startActivity(intent);
    }
}
