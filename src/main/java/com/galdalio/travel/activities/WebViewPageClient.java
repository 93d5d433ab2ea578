package com.galdalio.travel.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdalio.travel.R;
import com.galdalio.travel.lib.FontWebViewClient;

/**Web View Client to handle events occur during web page loading process*/
final class WebViewPageClient extends FontWebViewClient
{
	private WebViewActivity activity;
	
	WebViewPageClient(WebViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final void onPageFinished(WebView view, String url)
    {
		((TextView) activity.findViewById(R.id.message)).setVisibility(View.GONE);
    }
}
