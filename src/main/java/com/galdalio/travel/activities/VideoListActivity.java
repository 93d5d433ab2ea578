/*
 * Hosts a VideoListFragment chosen by the "type" and "value" extras, with "title" shown in the
 * action bar. Up tracks "back_to_home" and may show the rating dialog in place of leaving.
 */
package com.galdalio.travel.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.galdalio.travel.R;
import com.galdalio.travel.detail.VideoListFragment;

import hotchemi.android.rate.AppRate;

public class VideoListActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);

        String type, value, title;

        Intent intent = this.getIntent();
        // All three extras must be Strings; the casts throw on any other type.
        type = (String)intent.getSerializableExtra("type");
        value = (String)intent.getSerializableExtra("value");
        title = (String)intent.getSerializableExtra("title");

        // A missing title gives null, and equals then throws. An empty title keeps the default
        // action bar title.
        if (!title.equals(""))
            getSupportActionBar().setTitle(title);

        if (findViewById(R.id.fragment_container) != null)
        {
            // if this activity is being restored from a previous state, then we don't need to do anything and should return
            // or else we could end up with overlapping fragments.
            if(savedInstanceState != null)
                return;

            // The fragment picks its content from type and value. For example, openFeed sends
            // "feed" with the feed's shortcode.
            VideoListFragment vFragment = VideoListFragment.newInstance(type, value);

            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, vFragment, "itemListFragTag").commit();
        }

        // On a restore, the early return above skips this line, so the Up button is not enabled
        // then.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ret = true;
        switch(item.getItemId ())
        {
            case android.R.id.home:
            {
                this.trackEvent("back_to_home","");

                // If the rating dialog is shown, the screen stays open.
                if(!AppRate.showRateDialogIfMeetsConditions(this))
                {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(""));
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_farleft_to_right, R.anim.slide_left_to_right);
                }
            }break;
            default: ret = super.onOptionsItemSelected(item); break;
        }

        return ret;
    }
}
