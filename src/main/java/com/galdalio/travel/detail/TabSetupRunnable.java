package com.galdalio.travel.detail;

/**
 * Links the static tab layout to the static pager; the constructor argument is not stored.
 */
final class TabSetupRunnable implements Runnable {

    TabSetupRunnable(MainTabsFragment fragment) {
    }

    @Override
    public final void run() {
        MainTabsFragment.tabLayout.setupWithViewPager(MainTabsFragment.viewPager);
    }
}
