/*
 * Forwards a click on the contact button to the fragment's AboutUsListener by calling contact()
 * with no arguments.
 */
package com.galdalio.travel.detail;

import android.view.View;

final class AboutUsContactClickListener implements View.OnClickListener {
	private AboutUsFragment fragment;
	
	public AboutUsContactClickListener(AboutUsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.listener.contact();
	}
}
