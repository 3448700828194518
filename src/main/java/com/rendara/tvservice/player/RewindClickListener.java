/*
 * Click handler that moves the controller's media player 5 seconds back from its current position
 * and then redraws the progress display.
 */
package com.rendara.tvservice.player;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
    final MediaController controller;

    RewindClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View ignore) {
        // 12000 ms, for example, becomes 7000 ms; the long result is narrowed to int for seekTo.
        final long millis = controller.mediaPlayer.getCurrentPosition() - 5000L;
        controller.mediaPlayer.seekTo((int) millis);
        controller.refreshProgress();
    }
}
