/*
 * Forwards a click on the more button to the fragment's listener through more().
 */
package com.galdalio.travel.detail;

import android.view.View;

final class AboutUsMoreClickListener implements View.OnClickListener {
	private AboutUsFragment fragment;
	
	AboutUsMoreClickListener(AboutUsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.listener.more();
	}
}
