package com.galdalio.travel.detail;

/**
 * Links the fragment's tab layout to its pager.
 */
final class TabSetupRunnable implements Runnable {
    private final MainTabsFragment fragment;

    TabSetupRunnable(MainTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.tabLayout.setupWithViewPager(fragment.viewPager);
    }
}
