/*
 * Shows the add-on list, using either a cached JSON copy or a fresh download. loadAddOns sets up
 * the header views, judges freshness from a saved timestamp and the cache contents, opens a
 * progress dialog and starts AddOnDownloadTask or AddOnCacheTask. Each task calls populateList and
 * then showError, which closes the dialog. populateList merges the JSON entries with the stored
 * ones, saves them after a download and fills the list view. onResume marks the selected add-on as
 * purchased when an update has been flagged, then reloads.
 */
package com.galdalio.travel.detail;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.galdalio.travel.BaseActivity;
import com.galdalio.travel.R;
import com.galdalio.travel.activities.AddOnActivity;
import com.galdalio.travel.adapters.AddOnAdapter;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.addon.Addon;
import com.galdalio.travel.lib.addon.AddonLoader;
import com.galdalio.travel.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

public final class AddOnFragment extends Fragment {

    /**
     * Created in loadAddOns and dismissed in showError; it stays null until the first load.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the last value given to loadAddOns; populateList reads it to relabel entries.
     */
    private boolean free = false;

    /**
     * Always dismisses an open dialog. An alert is shown only when tag is the error title, so the
     * no-error tag only closes the dialog.
     */
    public final void showError(String tag, String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (tag == Defaults.errorTitle)
            AppUtils.showAlert(getActivity(), Defaults.errorTitle, "", msg);
    }


    public final void loadAddOns(boolean allowCache, boolean free) {
        TextView txt = (TextView) getActivity().findViewById(R.id.desc_free_addon);
        Button btnInvite = (Button) getActivity().findViewById(R.id.btn_invite);
        Button btnRestore = (Button) getActivity().findViewById(R.id.btn_restore);
        this.free = free;

        ((AddOnActivity) getActivity()).applyTypeface(btnInvite);
        ((AddOnActivity) getActivity()).applyTypeface(btnRestore);
        ((AddOnActivity) getActivity()).applyTypeface(txt);

        // The free-add-on text and the invite button swap visibility, so only one of the two
        // shows.
        if (free) {
            txt.setVisibility(TextView.VISIBLE);
            btnInvite.setVisibility(Button.INVISIBLE);
        } else {
            txt.setVisibility(TextView.INVISIBLE);
            btnInvite.setVisibility(Button.VISIBLE);
        }

        String isInviteDone = AppUtils.getPreference((AddOnActivity) getActivity(), Defaults.inviteDoneKey, "false");
        // A stored invite flag removes both views from the layout and overrides the free choice
        // above.
        if (isInviteDone.equals("true")) {
            txt.setVisibility(TextView.GONE);
            btnInvite.setVisibility(Button.GONE);
        }

        String jsonstr = "";
        AppUtils util = new AppUtils();
        Calendar d = Calendar.getInstance();
        String cachename = "json_addonlist";
        String lastupdated = AppUtils.getPreference(getActivity(), "addon_lastupdated", "0");
        jsonstr = util.readCache(getActivity(), cachename);

        // cached list is reused for 30 minutes
        boolean isOutofDate = true;
        // Example: the list was saved at 10:00 and it is now 10:20. The stored millis exceed now
        // minus 1800000, so with allowCache set and a non-empty cache the list is not downloaded.
        // At 10:31, or with an empty cache, it is downloaded.
        if (allowCache && (Long.parseLong(lastupdated) > d.getTimeInMillis() - 1800000L) && !jsonstr.equals("")) {
            isOutofDate = false;
        }
        String version = ((BaseActivity) getActivity()).getVersionName();
        String url = Addon.buildAddonsUrl(getActivity(), version);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        // The dialog opens on both paths; the task's later call to showError closes it.
        progressDialog.show();
        if (isOutofDate) {
            ((AddOnActivity) getActivity()).savePreference("addon_lastupdated", String.valueOf(d.getTimeInMillis()));
            Log.e("ERROR", "AddOn:Downloading..");
            AddOnDownloadTask task = new AddOnDownloadTask(this, getActivity().getBaseContext(), cachename);
            task.execute(new String[]{url});
        } else {
            Log.e("ERROR", "AddOn:Not downloading..");
            AddOnCacheTask task = new AddOnCacheTask(this, getActivity().getBaseContext(), cachename);
            task.execute(new String[]{url});
        }
    }

    /**
     * Returns false on any exception, including unparsable JSON; the download task then skips
     * caching and shows an error.
     */
    public final boolean populateList(String resp, boolean isDownloaded) {
        try {
            JSONArray json = new JSONArray(resp);
            AddonLoader al = new AddonLoader();
            ArrayList<Addon> fromJson = al.parseJson(json);
            ArrayList<Addon> fromDb = al.loadAllFromDb(getActivity());
            ArrayList<Addon> addons = AddonLoader.mergeAddons(fromJson, fromDb);

            // Only freshly downloaded data is saved, so replaying the cache does not save every
            // add-on again.
            if (isDownloaded) {
                for (int i = 0; i < addons.size(); i++) {
                    Addon addon = addons.get(i);
                    addon.save(getActivity());
                }
            }

            ListView lv = (ListView) getActivity().findViewById(R.id.appitemlist);
            ArrayList<Addon> addonsFiltered = new ArrayList<Addon>();

            for (int i = 0; i < addons.size(); i++) {
                Addon addon = addons.get(i);
                // When free is set, each add-on whose SKU differs from the free SKU gets the
                // subtitle Free.
                if (free && !addon.getSku().equals(Defaults.freeSku)) {
                    addon.setSubtitle("Free");
                }


                String packageName = ((AddOnActivity) getActivity()).getStringRes(R.string.package_name);
                // Entries whose package id equals this app's package name are left out of the
                // list.
                if (!packageName.equals(addon.getPackageId())) {
                    addonsFiltered.add(addon);
                }
            }

            AddOnAdapter adapter = new AddOnAdapter(getActivity(), R.layout.list_addon, addonsFiltered, (AddOnActivity) getActivity());
            AnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
            animAdapter.setAbsListView(lv);
            lv.setAdapter(animAdapter);

            lv.setSelection(0);
            lv.setClickable(true);

            // AddOnItemClickListener handles clicks and acts only on purchased entries.
            lv.setOnItemClickListener(new AddOnItemClickListener(this));

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_addon, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        String sku = AppUtils.getPreference((AddOnActivity) getActivity(), Defaults.addonUpdateKey, "0");
        // Any stored value other than the default 0 marks a pending update for the selected
        // add-on.
        if (!sku.equals("0")) {
            Addon selectedAddon = ((AddOnActivity) getActivity()).getSelectedAddon();

            if (selectedAddon != null) {
                selectedAddon.setIsAddedToMenu("true");
                selectedAddon.setIsPurchased("true");
                selectedAddon.setDateAddedToMenu(AppUtils.currentTimestamp());
                selectedAddon.save(getActivity());

                // Reloads with the cache allowed and free set to false.
                loadAddOns(true, false);
            }
        }

    }

}
