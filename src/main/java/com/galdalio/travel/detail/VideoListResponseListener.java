/*
 * Handles a successful feed request. It fixes the response text's encoding, parses and shows it
 * through loadJsonItems, then hides the fragment's spinner whether or not parsing succeeded.
 */
package com.galdalio.travel.detail;

import android.view.View;

import com.android.volley.Response;
import com.galdalio.travel.util.AppUtils;

final class VideoListResponseListener implements Response.Listener {
	private VideoListFragment videoListFragment;
	
	VideoListResponseListener(VideoListFragment fragment) {
		this.videoListFragment = fragment;
	}

	@Override
	public final void onResponse(Object response) {
		String str = AppUtils.fixEncoding((String)response);
		this.videoListFragment.loadJsonItems(str);
		this.videoListFragment.progressBar.setVisibility(View.INVISIBLE);
	}
}
