/*
 * Builds a tab layout over a pager whose adapter holds three video list pages and one channel list
 * page, all managed by the child fragment manager. The first and last pages read the last viewed
 * category once, when the view is created, and fall back to Defaults.appSlug.
 */
package com.galdalio.travel.detail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdalio.travel.R;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.util.AppUtils;

/**
 * Four tabs: recent category, trending, explore and channels. TabSetupTask reaches the pager and
 * tab layout through this fragment, and each new view replaces them.
 */
public final class VideoTabsFragment extends Fragment {
	/**
	 * Public so TabSetupTask can link it to the pager after layout.
	 */
	public TabLayout tabLayout;
    public ViewPager viewPager;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tabsView = inflater.inflate(R.layout.tab_videolist, container, false);
        tabLayout = (TabLayout) tabsView.findViewById(R.id.tabs);
        viewPager = (ViewPager) tabsView.findViewById(R.id.viewpager);
        VideoTabsAdapter adapter = new VideoTabsAdapter(this, getChildFragmentManager());
        
        String lastCategory = AppUtils.getPreference(getActivity(), "last_viewed_cat", Defaults.appSlug);
        adapter.addFragment(VideoListFragment.newInstance("category", lastCategory), getResources().getString(R.string.recent));
        adapter.addFragment(VideoListFragment.newInstance("home", "being_watched"), getResources().getString(R.string.trend));
        adapter.addFragment(VideoListFragment.newInstance("home", "random"), getResources().getString(R.string.explore));
        adapter.addFragment(ChannelListFragment.newInstance("mostrecent", lastCategory, "Channels"), getResources().getString(R.string.channels));

        viewPager.setAdapter(adapter);
        // Posting defers linking the tabs to the pager until the tab layout's queued message runs,
        // after this view has been returned.
        tabLayout.post(new TabSetupTask(this));
        // Shows the bars again whenever the user pages between tabs.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        return tabsView;
    }
}
