/*
 * Hosts AboutUsFragment in the shared container layout and answers its buttons through
 * AboutUsListener. Contact opens a mail chooser. Rate logs an event before opening the given url.
 * More opens the app list with a slide transition.
 */
package com.galdalio.travel.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galdalio.travel.R;
import com.galdalio.travel.detail.AboutUsFragment;
import com.galdalio.travel.detail.AboutUsListener;

/**
 * About: AboutUsFragment's buttons. Share is the inherited share(link, title), which sends the
 * store URL with the download text through the chooser.
 */
public class AboutUsActivity extends BaseActivity implements AboutUsListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getSupportActionBar().setTitle(R.string.menu_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Added only on a fresh start. After a recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(R.id.fragment_container, new AboutUsFragment()).commit();
    }

    @Override
    public void contact()
    {
        // ACTION_SENDTO with a mailto: uri keeps the chooser to apps that handle mail; the app
        // name goes in as the subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getStringRes(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getStringRes(R.string.app_name));
        startActivity(Intent.createChooser(intent, getStringRes(R.string.contact)));
    }

    @Override
    public void rate(String url)
    {
        trackEvent("app_rate", "about");
        openUrl(url);
    }

    @Override
    public void more()
    {
        startActivity(new Intent(this, AppListActivity.class));
        // Must come right after startActivity to replace the default transition for this launch.
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
    }
}
