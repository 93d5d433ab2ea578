/*
 * Calls onInviteClicked on the FeatureFragment's listener, which is the host activity stored when
 * the fragment attached.
 */
package com.galdalio.travel.detail;

import android.view.View;

/**
 * Forwards an Invite click to the listener.
 */
final class FeatureInviteClickListener implements View.OnClickListener {
	private FeatureFragment fragment;
	
	FeatureInviteClickListener(FeatureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.listener.onInviteClicked();
	}
}
