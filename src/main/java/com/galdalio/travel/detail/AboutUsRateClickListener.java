/*
 * Forwards a click on the rate button to the fragment's listener, passing the URL fixed at
 * construction to rate().
 */
package com.galdalio.travel.detail;

import android.view.View;

final class AboutUsRateClickListener implements View.OnClickListener {
	private AboutUsFragment fragment;
	private String url;
	
	public AboutUsRateClickListener(AboutUsFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		fragment.listener.rate(this.url);
	}
}
