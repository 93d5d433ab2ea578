/*
 * Hosts MainTabsFragment in the shared container under the channels title, with an up arrow.
 */
package com.galdalio.travel.activities;

import android.os.Bundle;

import com.galdalio.travel.R;
import com.galdalio.travel.detail.MainTabsFragment;

/**
 * The channels screen: For You (the channels viewed on this device, the "database" list that the
 * drawer's "More.." asks for), Most Recent and Most Popular.
 */
public class ChannelListActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getSupportActionBar().setTitle(R.string.channels);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Uses the support fragment manager, unlike the other screens here, so MainTabsFragment
        // must be a support fragment; it is added only when there is no saved state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MainTabsFragment()).commit();
    }
}
