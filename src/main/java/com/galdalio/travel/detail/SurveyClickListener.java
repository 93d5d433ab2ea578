/*
 * Reads DetailFragment's listener field at click time rather than at construction, so it must be
 * set by the time the view is clicked.
 */
package com.galdalio.travel.detail;

import android.view.View;

import com.galdalio.travel.lib.FeedItem;

/**
 * Opens the survey for the item bound at construction through DetailFragment's listener.
 */
final class SurveyClickListener implements View.OnClickListener {
	private DetailFragment fragment;
	private FeedItem item;

	SurveyClickListener(DetailFragment fragment, FeedItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		fragment.listener.onSurveyClicked(item);
	}
}
