/*
 * Builds the main tabbed screen. It inflates a tab layout and a pager, creates three
 * ChannelListFragment pages that share the last viewed category, and posts a TabSetupRunnable that
 * links the tabs to the pager.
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

public final class MainTabsFragment extends Fragment {

  /**
   * The TabLayout and ViewPager from the latest onCreateView; TabSetupRunnable reads them.
   */
  public TabLayout tabLayout;
  public ViewPager viewPager;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.tab_layout, container, false);
    tabLayout = (TabLayout) view.findViewById(R.id.tabs);
    viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    // Falls back to the app slug when no category has been viewed yet.
    String category = AppUtils.getPreference(getActivity(), "last_viewed_cat", Defaults.appSlug);

    TabPagerAdapter adapter = new TabPagerAdapter(this, getChildFragmentManager());

    // The first page uses the database order, so it lists recently viewed feeds instead of
    // downloading.
    adapter.addFragment(ChannelListFragment.newInstance("database", category, "For You"),
            getResources().getString(R.string.for_you));
    adapter.addFragment(ChannelListFragment.newInstance("mostrecent", category, "Most Recent"),
            getResources().getString(R.string.menu_mostrecent));
    adapter.addFragment(ChannelListFragment.newInstance("mostpopular", category, "Most Popular"),
            getResources().getString(R.string.menu_mostpopular));

    viewPager.setAdapter(adapter);

    // Posted to the tab layout, so the linking runs on the UI thread after this view is returned
    // and after the pager has its adapter.
    tabLayout.post(new TabSetupRunnable(this));

    return view;
  }
}
