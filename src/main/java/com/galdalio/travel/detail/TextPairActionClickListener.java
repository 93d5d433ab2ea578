package com.galdalio.travel.detail;

import android.view.View;

/**
 * On click, passes both strings to the listener's onShareClicked in constructor order.
 */
final class TextPairActionClickListener implements View.OnClickListener {
	private DetailFragment fragment;
	private String first;
	private String second;
	
	public TextPairActionClickListener(DetailFragment fragment2, String first2, String second2) {
		this.fragment = fragment2;
		this.first = first2;
		this.second = second2;
	}

	@Override
	public final void onClick(View view) {
		fragment.listener.onCategoryAction(first, second);
	}
}
