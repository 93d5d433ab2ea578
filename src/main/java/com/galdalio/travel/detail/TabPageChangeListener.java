/*
 * Shows the main activity's bars whenever the tab pager scrolls, which undoes any hiding done
 * while scrolling a list. Scroll state changes and page selection are ignored, and the host is
 * cast to MainActivity without a check.
 */
package com.galdalio.travel.detail;

import android.support.v4.view.ViewPager;

import com.galdalio.travel.MainActivity;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	private VideoTabsFragment fragment;
	
	TabPageChangeListener(VideoTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		((MainActivity)fragment.getActivity()).showBars();
	}

	@Override
	public final void onPageSelected(int position) {
	}
}
