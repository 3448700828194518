/*
 * Forwards the banner pager's scroll progress to the main activity's dot indicator; page selection
 * and scroll-state changes are ignored.
 */
package com.rendara.tvservice;

import android.support.v4.view.ViewPager;

public class OnBannerChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;


    public OnBannerChangeListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Reduces the absolute position to 0–2 so the three-dot indicator follows the banner.
        int index = position % 3;
        // The activity's slidePointView must be set before the pager scrolls, since it is read on
        // every scroll callback.
        activity.slidePointView.setPageOffset(index, positionOffset, positionOffsetPixels);

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
