/*
 * Handles a failed channel-list request. It hides the fragment's progress bar and, when the host
 * is the activities-package BaseActivity, shows a long toast with the connection error; with any
 * other host only the bar is hidden.
 */
package com.galdalio.travel.detail;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galdalio.travel.R;
import com.galdalio.travel.util.AppUtils;

final class ChannelListErrorListener implements Response.ErrorListener {
    private ChannelListFragment fragment;

    ChannelListErrorListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
        if (fragment.getActivity() instanceof com.galdalio.travel.activities.BaseActivity) {
            AppUtils.showToast(fragment.getActivity(), ((com.galdalio.travel.activities.BaseActivity)fragment.getActivity()).getString(R.string.msg_error_connection), Toast.LENGTH_LONG);
        }
    }
}
