/*
 * Screen that hosts FeatureFragment, opened when a save is tried while features are locked. Its
 * callbacks run the inherited social invite, open the app list by action name and finish, or
 * finish with RESULT_OK. Creating the screen resets the feature prompt count to "0".
 */
package com.galdalio.travel.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.galdalio.travel.R;
import com.galdalio.travel.detail.FeatureFragment;
import com.galdalio.travel.detail.FeatureListener;
import com.galdalio.travel.lib.Defaults;

public class FeatureActivity extends BaseActivity implements FeatureListener
{

    @Override
    public final void onInviteClicked()
    {
        // The invite logic lives in the parent class; this screen only forwards the click.
        super.doFacebookInvite();
    }

    @Override
    public final void onInstallClicked() {
        // Opened by an action name built from the package_name resource. Finishing afterwards
        // means Back from the app list does not return here.
        Intent intent = new Intent(getStringRes(R.string.package_name) + ".AppListActivity");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
    }

    @Override
    public final void onBackClicked() {
        // Gives the caller RESULT_OK with an empty Uri, the same result that the Up button gives.
        Intent intent = new Intent();
        intent.setData(Uri.parse(""));
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_farleft_to_right, R.anim.slide_left_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);

        if(findViewById(R.id.fragment_container) != null)
        {
            // if this activity is being restored from a previous state, then we don't need to do anything and should return
            // or else we could end up with overlapping fragments.
            if(savedInstanceState != null)
                return;

            FeatureFragment featureFragment = new FeatureFragment();
            // Uses the framework fragment manager, where the video list screen uses the support
            // one. The tag "featureFragTag" makes the fragment findable later.
            getFragmentManager().beginTransaction().add(R.id.fragment_container, featureFragment, "featureFragTag").commit();
        }

        // On a restore, the early return above skips this reset and the Up button setup below.
        savePreference(Defaults.PREF_FEATURE_PROMPT_COUNT, "0");

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // Up behaves the same as onBackClicked.
            case android.R.id.home: {
                Intent intent = new Intent();
                intent.setData(Uri.parse(""));
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_farleft_to_right, R.anim.slide_left_to_right);
            }break;
            default: ret = super.onOptionsItemSelected(item); break;
        }

        return ret;
    }

}
