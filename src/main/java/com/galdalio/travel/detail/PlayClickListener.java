/*
 * Reports a click to DetailFragment's listener through onVideoSelected, passing the FeedItem bound
 * at construction, so each button plays one fixed item.
 */
package com.galdalio.travel.detail;

import android.view.View;

import com.galdalio.travel.lib.FeedItem;

final class PlayClickListener implements View.OnClickListener {
	private DetailFragment fragment;
	private FeedItem item;
	
	public PlayClickListener(DetailFragment fragment, FeedItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		fragment.listener.onVideoSelected(item);
	}
}
