/*
 * Runnable whose run calls VideoViewDemo.scheduleProgress, which posts this same task again, so
 * the two form a loop that repeats every second.
 */
package com.rendara.tvservice.player;

class VideoProgressTask implements Runnable {
    final VideoViewDemo videoActivity;

    VideoProgressTask(VideoViewDemo videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void run() {
        videoActivity.scheduleProgress();
    }

}
