/*
 * Runs on the Timer's background thread and hands each tick to the UI thread, where the pager's
 * views must be changed.
 */
package com.rendara.tvservice;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {
    final MainActivity activity;

    BannerTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new BannerAutoScrollTask(this));
    }
}
