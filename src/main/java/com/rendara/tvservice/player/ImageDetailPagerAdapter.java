/*
 * Pager adapter whose page count is fixed at construction. Every page is a new detail fragment
 * built from the same activity.imageData, so all pages show the same item.
 */
package com.rendara.tvservice.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class ImageDetailPagerAdapter extends FragmentStatePagerAdapter {

    final ImageDetailActivity activity;
    private final int pageCount;

    public ImageDetailPagerAdapter(ImageDetailActivity activity, FragmentManager fm, int pageCount) {
        super(fm);
        this.activity = activity;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // position is ignored. imageData is read at call time, so a page that is recreated later
        // gets whatever the activity holds then.
        return ImageDetailFragment.newInstance(activity.imageData);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
