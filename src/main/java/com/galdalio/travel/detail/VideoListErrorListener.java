package com.galdalio.travel.detail;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galdalio.travel.R;
import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.util.AppUtils;

/**
 * On any network error, hides the spinner. It shows the connection error toast only while attached
 * to a BaseActivity.
 */
final class VideoListErrorListener implements Response.ErrorListener {
	private VideoListFragment videoListFragment;
	
	VideoListErrorListener(VideoListFragment fragment) {
		this.videoListFragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError vError) {
		this.videoListFragment.progressBar.setVisibility(View.INVISIBLE);
		if (this.videoListFragment.getActivity() instanceof BaseActivity) {
			AppUtils.showToast(this.videoListFragment.getActivity(), ((BaseActivity)videoListFragment.getActivity()).getString(R.string.msg_error_connection), Toast.LENGTH_LONG);
		}
	}
}
