package com.galdalio.travel.detail;

import android.view.View;

/**
 * On click, passes the URL fixed at construction to the listener's rate method.
 */
final class AboutUsRateClickListener implements View.OnClickListener {
	private AboutUsFragment fragment;
	private String url;
	
	public AboutUsRateClickListener(AboutUsFragment fragment2, String url2) {
		this.fragment = fragment2;
		this.url = url2;
	}

	@Override
	public final void onClick(View v) {
		fragment.listener.rate(this.url);
	}
}
