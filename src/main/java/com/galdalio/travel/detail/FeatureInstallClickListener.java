package com.galdalio.travel.detail;

import android.view.View;

/**
 * Forwards an Install click to the fragment's listener. The byte constructor argument is ignored.
 */
final class FeatureInstallClickListener implements View.OnClickListener {
	private FeatureFragment fragment;
	
	private FeatureInstallClickListener(FeatureFragment fragment2) {
		this.fragment = fragment2;
	}

	FeatureInstallClickListener(FeatureFragment fragment2, byte unused) {
		this(fragment2);
	}

	@Override
	public final void onClick(View view) {
		fragment.listener.onInstallClicked();
	}
}
