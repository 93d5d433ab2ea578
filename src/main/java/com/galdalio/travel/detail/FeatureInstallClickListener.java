package com.galdalio.travel.detail;

import android.view.View;

/**
 * Forwards an Install click to the fragment's listener.
 */
final class FeatureInstallClickListener implements View.OnClickListener {
	private FeatureFragment fragment;
	
	FeatureInstallClickListener(FeatureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.listener.onInstallClicked();
	}
}
