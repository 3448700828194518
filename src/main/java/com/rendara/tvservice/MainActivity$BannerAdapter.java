package com.rendara.tvservice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.rendara.tvservice.ui.fragment.ReBannerFragment;

public class MainActivity$BannerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    public MainActivity$BannerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        // Positions repeat in a cycle of three, for example position 300004 gives 300004 % 3 = 1.
        return ReBannerFragment.newInstance(i % 3);
    }

    @Override
    public int getCount() {
        // 600000 is twice the start position 300000 set in MainActivity.
        return 600000;
    }
}
