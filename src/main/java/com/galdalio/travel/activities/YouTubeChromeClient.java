/*
 * Chrome client that, whenever a page reports its title, injects script that applies the
 * ZawGyi-One font to that page before the default title handling runs.
 */
package com.galdalio.travel.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class YouTubeChromeClient extends WebChromeClient
{
	YouTubeChromeClient(YouTubeActivity activity)
	{
		super();
	}
	
	@Override
    public final void onReceivedTitle(WebView view, String title) 
    {
		// zawgyi.svg is relative, so it resolves against the loaded page's address, and !important
		// makes the font win over the page's own styles for the listed elements.
		view.loadUrl(
				"javascript:(function() { "
				+ "var s=document.createElement('style');"
				+ "s.innerHTML = '@font-face{font-family:ZawGyi-One;src:"
				+ "url(\"zawgyi.svg\")"
				+ "format(\"svg\");}"
				+ "body,div,p,h1,h2,h3,input,textarea{font-family:ZawGyi-One! important;}"
				+ "';document.getElementsByTagName('head')[0].appendChild(s);"
				+ "document.getElementsByTagName('body')[0].style.fontFamily = \"ZawGyi-One\""
				+ "})()");
        super.onReceivedTitle(view, title);
    }
}
