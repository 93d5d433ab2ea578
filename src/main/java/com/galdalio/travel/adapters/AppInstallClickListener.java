/*
 * Install button handler for apps not on the device. It logs an app_install event labelled with
 * the open string and the package name, and marks in preferences that an install link was clicked.
 * It then opens the app's Play Store page.
 */
package com.galdalio.travel.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.AppListActivity;
import com.galdalio.travel.lib.Defaults;

final class AppInstallClickListener implements View.OnClickListener {
    private Context context;
    private String packageName;

    public AppInstallClickListener(AppListAdapter adapter, String pack, Context context) {
        packageName = pack;
        this.context = context;

    }
    @Override
    public final void onClick(View view) {
        ((AppListActivity) context).trackEvent("app_install", context.getString(R.string.open) + ":" + packageName);
        Toast.makeText(this.context, "Please wait..", Toast.LENGTH_LONG).show();
        ((AppListActivity) this.context).savePreference(Defaults.PREF_APP_INSTALL_CLICKED, "true");
        ((AppListActivity) this.context).openUrl("https://play.google.com/store/apps/details?id=" + packageName);
    }
}
