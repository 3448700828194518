package com.rendara.tvservice;

import android.support.v4.view.ViewPager;

public class MainActivity$OnBannerChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;


    public MainActivity$OnBannerChangeListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Reduces the absolute position to 0–2 so the three-dot indicator follows the banner.
        int index = i % 3;
        activity.slidePointView.setPageOffset(index, v, i1);

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
