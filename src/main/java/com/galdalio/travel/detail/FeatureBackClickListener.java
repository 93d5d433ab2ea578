package com.galdalio.travel.detail;

import android.view.View;

final class FeatureBackClickListener implements View.OnClickListener {
	private FeatureFragment fragment;
	
	private FeatureBackClickListener(FeatureFragment fragment2) {
		this.fragment = fragment2;
	}

	/**
	 * The byte argument is ignored. It only selects this package-visible constructor.
	 */
	FeatureBackClickListener(FeatureFragment fragment2, byte unused) {
		this(fragment2);
	}

	@Override
	public final void onClick(View view) {
		fragment.listener.onBackClicked();
	}
}
