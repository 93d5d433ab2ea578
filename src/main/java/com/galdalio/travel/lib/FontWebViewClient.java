package com.galdalio.travel.lib;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

/**
 * Serves a bundled asset for any request whose URL contains "zawgyi.svg". Other requests load
 * normally.
 */
public class FontWebViewClient extends WebViewClient {

    private static InputStream openFontAsset(WebView view, String fontName) {
        try {
            Context ctx = view.getContext();
            return ctx.getAssets().open(fontName);
        } catch (IOException e) {
            // An asset that cannot be opened gives a response without data.
            return null;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (url.contains("zawgyi.svg")) {
            String fontName = "fonts/zawgyi.dat";
            // The asset fonts/zawgyi.dat is returned as SVG, declared as UTF-8.
            return new WebResourceResponse("image/svg+xml", "UTF-8", openFontAsset(view, fontName));
        }
        // Returning null lets the WebView fetch the resource itself.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Handled here, so the WebView does not load the same URL again.
        return true;
    }
}
