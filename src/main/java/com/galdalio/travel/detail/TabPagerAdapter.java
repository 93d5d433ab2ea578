/*
 * Holds the pager's pages in two parallel lists that addFragment fills in step, so position i
 * gives both the page and its tab title.
 */
package com.galdalio.travel.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class TabPagerAdapter extends FragmentPagerAdapter {

  private final List fragments = new ArrayList();
  private final List titles = new ArrayList();

  public TabPagerAdapter(MainTabsFragment mainTabsFragment, FragmentManager fm) {
    super(fm);
  }

  /**
   * Each call appends to both lists, which keeps their indexes aligned.
   */
  public final void addFragment(Fragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }

  @Override
  public final int getCount() {
    // MainTabsFragment adds every page before it sets the adapter, so the count the pager reads is
    // final.
    return fragments.size();
  }

  @Override
  public final Fragment getItem(int position) {
    return (Fragment) fragments.get(position);
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    return (CharSequence) titles.get(position);
  }
}
