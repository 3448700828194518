/*
 * Pager adapter that reports a page count of zero and returns null for every index.
 */
package com.rendara.tvservice.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

public class MainBannerAdapter extends FragmentPagerAdapter{

    protected MainBannerAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
