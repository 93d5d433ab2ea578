package com.galdalio.travel.detail;

import android.view.View;

import com.galdalio.travel.lib.FeedItem;

/**
 * Opens the channel of the item bound at construction through DetailFragment's listener,
 * when that channel is stored.
 */
final class FeedClickListener implements View.OnClickListener {
	private DetailFragment fragment;
	private FeedItem item;

	FeedClickListener(DetailFragment fragment2, FeedItem item2) {
		this.fragment = fragment2;
		this.item = item2;
	}

	@Override
	public final void onClick(View v) {
		if (item.getChannel() != null) {
			fragment.listener.onVideoRated(item);
		}
	}
}
