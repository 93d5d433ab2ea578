/*
 * Shows AppListFragment in the shared container with the more-apps title and an up arrow, adding
 * it only when there is no saved state, since a recreated activity gets it back.
 */
package com.galdalio.travel.activities;

import android.os.Bundle;

import com.galdalio.travel.R;
import com.galdalio.travel.detail.AppListFragment;

/**
 * More apps: the promoted apps of the add-on service (AppListFragment).
 */
public class AppListActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getSupportActionBar().setTitle(R.string.menu_moreapps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(R.id.fragment_container, new AppListFragment()).commit();
    }
}
