/*
 * Runnable that refreshes the pause/play control of the activity's media controller each time it
 * runs, so the refresh can be posted to a handler.
 */
package com.rendara.tvservice.player;

class MusicPausePlayUpdateTask implements Runnable {
    final PlayActivity activity;
    MusicPausePlayUpdateTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaController.updatePausePlay();
    }

}
