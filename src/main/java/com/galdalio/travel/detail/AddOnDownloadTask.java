/*
 * Downloads the add-on list JSON for AddOnFragment. doInBackground fetches the URL given as the
 * first parameter off the UI thread, and onPostExecute passes the body to populateList as
 * downloaded data, then reports the outcome through showError.
 */
package com.galdalio.travel.detail;

import android.content.Context;
import android.os.AsyncTask;

import com.galdalio.travel.R;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.util.AppUtils;

final class AddOnDownloadTask extends AsyncTask {
    private String cacheKey = "";
    private Context context;
    private AddOnFragment fragment;

    public AddOnDownloadTask(AddOnFragment fragment, Context ctx, String cachename) {
        super();
        this.fragment = fragment;
        cacheKey = cachename;
        context = ctx;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The caller passes a String[], so this cast holds, and only element 0 is read.
        String url = ((String[]) params)[0];
        return AppUtils.httpGet(url);
    }


    @Override
    protected final void onPostExecute(Object result) {
        String resp = (String) result;
        AppUtils util = new AppUtils();
        boolean success = fragment.populateList(resp, true);
        // A response is cached only when populateList parsed and showed it, so a failed or
        // malformed download leaves the earlier cache entry in place.
        if (success) {
            util.writeCache(context, cacheKey, resp);
        }
        // The dialog is closed on success and on failure; a failure also shows an error.
        fragment.showError(success ? Defaults.noErrorTag : Defaults.errorTitle,
                success ? "" : context.getString(R.string.msg_error_connection));
    }
}
