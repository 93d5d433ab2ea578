/*
 * Hands a cached add-on list to AddOnFragment through an AsyncTask whose background step does no
 * work. On the UI thread it reads the cache entry named by cacheKey, passes it to populateList as
 * not downloaded, and then closes the fragment's progress dialog.
 */
package com.galdalio.travel.detail;

import android.content.Context;
import android.os.AsyncTask;

import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.util.AppUtils;

final class AddOnCacheTask extends AsyncTask {

    private String cacheKey = "";
    private Context context;
    private AddOnFragment fragment;

    public AddOnCacheTask(AddOnFragment fragment, Context ctx, String cachename) {
        super();
        this.fragment = fragment;
        cacheKey = cachename;
        context = ctx;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The result is not used, because onPostExecute reads the cache itself.
        return "";
    }


    @Override
    protected final void onPostExecute(Object result) {
        AppUtils util = new AppUtils();
        String resp = util.readCache(context, cacheKey);
        fragment.populateList(resp, false);
        fragment.showError(Defaults.noErrorTag, "");
    }
}
