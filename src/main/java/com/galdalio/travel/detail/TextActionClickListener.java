/*
 * Passes the text fixed at construction to DetailFragment's listener through onLinkClicked when
 * the view is clicked.
 */
package com.galdalio.travel.detail;

import android.view.View;

final class TextActionClickListener implements View.OnClickListener {
	private DetailFragment fragment;
	private String text;
	
	public TextActionClickListener(DetailFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		fragment.listener.onLinkClicked(text);
	}
}
