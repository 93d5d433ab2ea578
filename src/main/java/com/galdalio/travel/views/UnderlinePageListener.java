/*
 * Adds no methods of its own to ViewPager's page-change listener.
 */
package com.galdalio.travel.views;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface UnderlinePageListener extends OnPageChangeListener {
}
