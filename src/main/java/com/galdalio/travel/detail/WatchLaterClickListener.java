package com.galdalio.travel.detail;

import android.view.View;

import com.galdalio.travel.lib.FeedItem;

/**
 * Reports a click for the item bound at construction to DetailFragment's listener, with the saved
 * type given as its action (watch_later on the detail page).
 */
final class WatchLaterClickListener implements View.OnClickListener {
	private DetailFragment fragment;
	private FeedItem item;
	private String action;
	
	public WatchLaterClickListener(DetailFragment fragment, FeedItem item, String action) {
		this.fragment = fragment;
		this.item = item;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		fragment.listener.onVideoAction(item, action);
	}
}
