/*
 * Pager adapter over fragments and titles kept in two parallel lists. addFragment appends to both,
 * so index n in one matches index n in the other, and the page count is the size of the fragment
 * list.
 */
package com.galdalio.travel.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class VideoTabsAdapter extends FragmentPagerAdapter {
	private final List fragments;
	private final List titles;
	
	public VideoTabsAdapter(VideoTabsFragment fragment, FragmentManager fragmentManager) {
		super(fragmentManager);
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
	}

	public final void addFragment(Fragment fragment, String title) {
		this.fragments.add(fragment);
		this.titles.add(title);
	}

	@Override
	public final int getCount() {
		return this.fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		// Returns the instance added at that index, so each position keeps the fragment given to
		// addFragment.
		return (Fragment)this.fragments.get(position);
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return (CharSequence)this.titles.get(position);
	}
}
