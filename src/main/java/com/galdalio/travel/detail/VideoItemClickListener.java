/*
 * Opens the detail screen for a tapped list row. It takes the FeedItem at that adapter position
 * and hands it, together with the fragment's whole videos list, to the BaseActivity host's
 * openDetail.
 */
package com.galdalio.travel.detail;

import android.view.View;
import android.widget.AdapterView;

import com.galdalio.travel.activities.BaseActivity;
import com.galdalio.travel.lib.FeedItem;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {
	private VideoListFragment videoListFragment;
	
	VideoItemClickListener(VideoListFragment fragment) {
		this.videoListFragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
		FeedItem feedItem = (FeedItem)adapterView.getItemAtPosition(i);
		((BaseActivity)this.videoListFragment.getActivity()).openDetail(feedItem, this.videoListFragment.videos);
	}
}
