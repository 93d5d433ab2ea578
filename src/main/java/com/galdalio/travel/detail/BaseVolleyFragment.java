package com.galdalio.travel.detail;

import android.support.v4.app.Fragment;

import com.galdalio.travel.MyApplication;

/**
 * cancelAll(this) removes only queued requests whose tag is this fragment instance.
 */
public class BaseVolleyFragment extends Fragment {

    /**
     * Cancels all pending requests tagged with this fragment.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Cancel the pending volley request
        MyApplication.getInstance().getRequestQueue().cancelAll(this);
    }

}
