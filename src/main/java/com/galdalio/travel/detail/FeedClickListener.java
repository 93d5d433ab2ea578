/*
 * Reads the fragment's listener at click time, so it must be set before the view is clicked, and a
 * click on an item without a channel does nothing.
 */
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

	FeedClickListener(DetailFragment fragment, FeedItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (item.getChannel() != null) {
			fragment.listener.onChannelClicked(item);
		}
	}
}
