/*
 * Moves the banner pager forward one page with animation; BannerTimerTask posts it to the UI
 * thread on each timer tick.
 */
package com.rendara.tvservice;

class BannerAutoScrollTask implements Runnable {
    final BannerTimerTask task;

    BannerAutoScrollTask(BannerTimerTask task) {
        this.task=task;
    }

    @Override
    public void run() {
        int nextPage = task.activity.bannerPager.getCurrentItem() + 1;
        task.activity.bannerPager.setCurrentItem(nextPage, true);
    }
}
