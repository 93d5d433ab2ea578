/*
 * Forwards a click on the share button to the fragment's listener, passing the URL and text
 * captured at construction, in that order, to share().
 */
package com.galdalio.travel.detail;

import android.view.View;

final class AboutUsShareClickListener implements View.OnClickListener {
	private AboutUsFragment fragment;
	private String url;
	private String text;
	
	public AboutUsShareClickListener(AboutUsFragment fragment, String url, String text) {
		this.fragment = fragment;
		this.url = url;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		fragment.listener.share(this.url, this.text);
	}
}
