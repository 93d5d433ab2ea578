/*
 * Forwards a click on the back button to the FeatureFragment's listener through onBackClicked().
 */
package com.galdalio.travel.detail;

import android.view.View;

final class FeatureBackClickListener implements View.OnClickListener {
	private FeatureFragment fragment;
	
	FeatureBackClickListener(FeatureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.listener.onBackClicked();
	}
}
