/*
 * Web-based fallback player, opened by BaseActivity when the standalone player fails. It builds an
 * HTML page holding a 16:9 responsive YouTube embed iframe for the item's video id and loads it
 * into a WebView. clearWebView swaps in another page so the embed is unloaded. It runs on Back, on
 * Up and before opening the browser. The menu can open the item's link in the browser or share its
 * share link.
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
import com.galdalio.travel.lib.FeedItem;

public class YouTubeActivity extends BaseActivity
{
    /**
     * The item from the "obj" extra. Its video id, link and share link drive the page and the
     * menu.
     */
    private FeedItem video;

    private void clearWebView()
    {
        WebView mWeb = (WebView)findViewById(R.id.webview);
        // Loading any other page replaces the player page, which unloads the embedded video.
        mWeb.loadUrl("file:///android_asset/nonexistent.html");
    }

    @Override
    public void onBackPressed()
    {
        // The parent handler runs first; the page is cleared after Back has been handled.
        super.onBackPressed();
        clearWebView();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Shares the web view layout, including its wait message.
        setContentView(R.layout.activity_webview);

        Intent intent = getIntent();
        video = (FeedItem)intent.getSerializableExtra("obj");

        WebView mWeb = (WebView)findViewById(R.id.webview);
        mWeb.setWebViewClient(new YouTubePageClient(this));

        WebSettings mWebSettings = mWeb.getSettings();
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        String str = getStringRes(R.string.wait);
        TextView mWebMsg = (TextView)findViewById(R.id.message);
        applyTypeface(mWebMsg);
        mWebMsg.setBackgroundResource(R.color.std_info);
        mWebMsg.setTextColor(Color.WHITE);
        mWebMsg.setText(str);

        mWeb.setWebChromeClient(new YouTubeChromeClient(this));
        String vStr = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" ></head>";
        vStr += "<body>";
        vStr += "<style>\n";
        vStr += ".video-container {\n";
        vStr += "\tposition:relative;\n";
        // 56.25% of the width is 9/16, which gives a 16:9 box. For example, a 360px-wide container
        // gets 202.5px of bottom padding plus the 30px top padding.
        vStr += "\tpadding-bottom:56.25%;\n";
        vStr += "\tpadding-top:30px;\n";
        vStr += "\theight:0;\n";
        vStr += "\toverflow:hidden;\n";
        vStr += "}\n";
        vStr += "\n";
        // The iframe is placed absolutely to fill the container, so its width and height
        // attributes of 600 and 350 are overridden.
        vStr += ".video-container iframe, .video-container object, .video-container embed {\n";
        vStr += "\tposition:absolute;\n";
        vStr += "\ttop:0;\n";
        vStr += "\tleft:0;\n";
        vStr += "\twidth:100%;\n";
        vStr += "\theight:100%;\n";
        vStr += "}\n";
        vStr += "</style>";
        vStr += "<div class=\"video-container\"><iframe title=\"YouTube video player\" width=\"600\" \nheight=\"350\" ";
        // The video id is the only part of the page that changes from item to item.
        vStr += " src=\"http://www.youtube.com/embed/" + video.getVideoId() + "\" frameborder=\"0\" allowfullscreen></iframe>";
        vStr += "</div></body></html>";
        mWeb.loadDataWithBaseURL("http://", vStr, "text/html", "utf-8", "about:blank");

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
            {
                // Clears the page before finishing so playback does not continue during the exit
                // animation.
                clearWebView();
                Intent intent = new Intent();
                intent.setData(Uri.parse(""));
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_farleft_to_right, R.anim.slide_left_to_right);
            };break;
            case R.id.menu_browser:
            {
                clearWebView();
                // Clears the embed before opening the item's link in the browser, so the video
                // does not play in two places.
                super.openUrl(this.video.getLink());
            };break;
            case R.id.menu_share:
                // Shares getLinkShare(), not the link used by the browser action, with an empty
                // subject.
                share(video.getLinkShare(), "");
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

}
