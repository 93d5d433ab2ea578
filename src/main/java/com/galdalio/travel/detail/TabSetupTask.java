package com.galdalio.travel.detail;

/**
 * Links the static tab layout to the static pager. The fragment argument is unused.
 */
final class TabSetupTask implements Runnable {
	TabSetupTask(VideoTabsFragment fragment) {
	}

	@Override
	public final void run() {
		VideoTabsFragment.tabLayout.setupWithViewPager(VideoTabsFragment.viewPager);
	}
}
