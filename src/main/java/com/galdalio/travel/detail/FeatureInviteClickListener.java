package com.galdalio.travel.detail;

import android.view.View;

/**
 * Forwards an Invite click to the listener. The constructor's byte argument is unused.
 */
final class FeatureInviteClickListener implements View.OnClickListener {
	private FeatureFragment fragment;
	
	private FeatureInviteClickListener(FeatureFragment fragment2) {
		this.fragment = fragment2;
	}

	FeatureInviteClickListener(FeatureFragment fragment2, byte unused) {
		this(fragment2);
	}

	@Override
	public final void onClick(View view) {
		fragment.listener.onInviteClicked();
	}
}
