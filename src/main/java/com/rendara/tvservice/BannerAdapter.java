/*
 * Backs the banner ViewPager with 600000 positions that cycle through three banner fragments, so
 * the pager can scroll on in either direction as if endless.
 */
package com.rendara.tvservice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.rendara.tvservice.ui.fragment.ReBannerFragment;

public class BannerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    public BannerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Position modulo 3 picks the banner, so position 300000 gives banner 0 and 300002 gives
        // banner 2.
        return ReBannerFragment.newInstance(position % 3);
    }

    @Override
    public int getCount() {
        return 600000;
    }
}
