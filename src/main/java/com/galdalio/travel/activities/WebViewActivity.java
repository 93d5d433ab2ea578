/*
 * Opens the "url" extra inside the app in a WebView with zoom, JavaScript and plugins turned on. A
 * wait message is shown above the page. The page client and the chrome client both receive this
 * activity. The menu can reopen the same URL through the parent's openUrl or share it.
 */
package com.galdalio.travel.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdalio.travel.R;

public class WebViewActivity extends BaseActivity
{
    private String url;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Intent intent = getIntent();
        // Kept so that the menu's browser and share actions use the URL the screen was opened
        // with.
        this.url = intent.getStringExtra("url");

        WebView mWeb = (WebView)findViewById(R.id.webview);
        mWeb.setWebViewClient(new WebViewPageClient(this));

        WebSettings mWebSettings = mWeb.getSettings();
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        // The wait text uses the app font and an info-coloured background.
        String str = getStringRes(R.string.wait);
        TextView mWebMsg = (TextView)findViewById(R.id.message);
        applyTypeface(mWebMsg);
        mWebMsg.setBackgroundResource(R.color.std_info);
        mWebMsg.setTextColor(Color.WHITE);
        mWebMsg.setText(str);

        // The chrome client is attached before loading starts, so it sees the first page's
        // progress.
        mWeb.setWebChromeClient(new WebViewChromeClient(this));
        mWeb.loadUrl(this.url);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_webview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ret = true;
        switch (item.getItemId())
        {
            case android.R.id.home:
                Intent intent = new Intent();
                intent.setData(Uri.parse(""));
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_farleft_to_right, R.anim.slide_left_to_right);
                break;
            case R.id.menu_browser:
                // Hands the original URL to the parent's openUrl, not the page the user has
                // navigated to.
                super.openUrl(this.url);
                break;
            case R.id.menu_share:
                // The empty title gives the share an empty subject.
                share(this.url, "");
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

}
