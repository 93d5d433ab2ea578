/*
 * Reports a click to DetailFragment's listener as an action on the item bound at construction,
 * always using the fixed action string "favourite".
 */
package com.galdalio.travel.detail;

import android.view.View;

import com.galdalio.travel.lib.FeedItem;

final class FavouriteClickListener implements View.OnClickListener {
	private DetailFragment fragment;
	private FeedItem item;
	
	public FavouriteClickListener(DetailFragment fragment, FeedItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		fragment.listener.onVideoAction(item, "favourite");
	}
}
