package com.galdalio.travel.detail;

/**
 * Links the fragment's tab layout to its pager.
 */
final class TabSetupTask implements Runnable {
	private final VideoTabsFragment fragment;

	TabSetupTask(VideoTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.tabLayout.setupWithViewPager(fragment.viewPager);
	}
}
