/*
 * Runnable for MediaPlayerDemo_Audio: each run refreshes that activity's media controller
 * pause/play control, so the refresh can be posted to a handler.
 */
package com.rendara.tvservice.player;

class PausePlayUpdateTask implements Runnable {
    final MediaPlayerDemo_Audio activity;
    PausePlayUpdateTask(MediaPlayerDemo_Audio activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaController.updatePausePlay();
    }

}
