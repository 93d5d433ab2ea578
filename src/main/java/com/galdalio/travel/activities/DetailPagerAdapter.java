/*
 * Serves a prebuilt list of fragments to a state-saving pager adapter. The count and each position
 * come straight from the list, so page n is fragment n. The activity argument is not kept.
 */
package com.galdalio.travel.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galdalio.travel.detail.DetailFragment;

import java.util.List;

final class DetailPagerAdapter extends FragmentStatePagerAdapter
{
    private List fragments;

    public DetailPagerAdapter(DetailActivity detailActivity, FragmentManager supportFragmentManager, List fragments)
    {
        super(supportFragmentManager);
        this.fragments = fragments;
    }

    @Override
    public final int getCount()
    {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int pos)
    {
        // The list holds DetailFragment instances, so the cast only narrows the type.
        return (DetailFragment)fragments.get(pos);
    }
}
