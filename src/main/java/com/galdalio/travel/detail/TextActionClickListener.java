package com.galdalio.travel.detail;

import android.view.View;

/**
 * On click, passes the stored text to the listener's onLinkClicked.
 */
final class TextActionClickListener implements View.OnClickListener {
	private DetailFragment fragment;
	private String text;
	
	public TextActionClickListener(DetailFragment fragment2, String text2) {
		this.fragment = fragment2;
		this.text = text2;
	}

	@Override
	public final void onClick(View v) {
		fragment.listener.onCategorySelected(text);
	}
}
