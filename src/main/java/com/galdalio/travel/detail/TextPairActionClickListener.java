/*
 * Passes the two strings fixed at construction, first then second, to DetailFragment's listener
 * through onShareClicked when the view is clicked.
 */
package com.galdalio.travel.detail;

import android.view.View;

final class TextPairActionClickListener implements View.OnClickListener {
	private DetailFragment fragment;
	private String first;
	private String second;
	
	public TextPairActionClickListener(DetailFragment fragment, String first, String second) {
		this.fragment = fragment;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void onClick(View view) {
		fragment.listener.onShareClicked(first, second);
	}
}
