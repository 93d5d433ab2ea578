/*
 * Shows a list of promoted apps read from a JSON feed. When its activity is created, it checks a
 * saved timestamp and the cached JSON to decide whether to download again, shows a progress dialog
 * and starts AppListDownloadTask or AppListCacheTask. Each task calls populateList and then
 * showError, which closes the dialog. populateList parses the promos and fills the list view,
 * leaving out this app itself.
 */
package com.galdalio.travel.detail;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.galdalio.travel.BaseActivity;
import com.galdalio.travel.R;
import com.galdalio.travel.activities.AppListActivity;
import com.galdalio.travel.adapters.AppListAdapter;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.addon.AddonPromo;
import com.galdalio.travel.lib.addon.PromoParser;
import com.galdalio.travel.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

public final class AppListFragment extends Fragment {

    private ProgressDialog progressDialog;

    /**
     * Always dismisses an open dialog, and shows an alert only when tag is the error title.
     */
    public final void showError(String tag, String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (tag == Defaults.errorTitle)
            AppUtils.showAlert(getActivity(), Defaults.errorTitle, "", msg);
    }

    /**
     * Returns true once the list is filled and false on any exception, such as unparsable JSON; on
     * false the download task skips caching and shows an error.
     */
    public final boolean populateList(String resp) {
        try {
            JSONArray json = new JSONArray(resp);
            PromoParser parser = new PromoParser();
            ArrayList<AddonPromo> promos = parser.parsePromos(json);

            ListView lv = (ListView) getActivity().findViewById(R.id.appitemlist);
            ArrayList<AddonPromo> promosFiltered = new ArrayList<AddonPromo>();

            for (int i = 0; i < promos.size(); i++) {
                AddonPromo promo = promos.get(i);
                String packageName = getActivity().getApplicationContext().getPackageName();
                // A promo that points at this app's own package is dropped.
                if (!packageName.equals(promo.getPackageId())) {
                    promosFiltered.add(promo);
                }
            }

            AppListAdapter adapter = new AppListAdapter(getActivity(), R.layout.list_app, promosFiltered, (AppListActivity) getActivity());
            AnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
            animAdapter.setAbsListView(lv);
            lv.setAdapter(animAdapter);

            lv.setSelection(0);
            lv.setClickable(true);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * The load starts as soon as the activity is created and has no allowCache switch, so a fresh,
     * non-empty cache is always used.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String jsonstr = "";
        AppUtils util = new AppUtils();
        Calendar d = Calendar.getInstance();
        String cachename = "json_applist";
        String lastupdated = AppUtils.getPreference(getActivity(), "applist_lastupdated", "0");
        jsonstr = util.readCache(getActivity(), cachename);

        // cached list is reused for 30 minutes
        boolean isOutofDate = true;
        // Example: a timestamp saved 10 minutes ago is greater than now minus 1800000 ms, so a
        // non-empty cache is replayed. After 30 minutes, or with an empty cache, the list is
        // downloaded.
        if ((Long.parseLong(lastupdated) > d.getTimeInMillis() - 1800000L) && !jsonstr.equals("")) {
            isOutofDate = false;
        }
        String version = ((BaseActivity) getActivity()).getVersionName();
        String url = AddonPromo.buildPromoUrl(getActivity(), version);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        if (isOutofDate) {
            ((AppListActivity) getActivity()).savePreference("applist_lastupdated", String.valueOf(d.getTimeInMillis()));
            Log.e("ERROR", "AppList:Downloading..");
            AppListDownloadTask task = new AppListDownloadTask(this, getActivity().getBaseContext(), cachename);
            task.execute(new String[]{url});
        } else {
            Log.e("ERROR", "AppList:Not downloading..");
            AppListCacheTask task = new AppListCacheTask(this, getActivity().getBaseContext(), cachename);
            task.execute(new String[]{url});
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_applist, container, false);
    }

}
