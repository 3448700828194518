/*
 * Click handler that moves the controller's media player 15 seconds past its current position and
 * then redraws the progress display.
 */
package com.rendara.tvservice.player;

import android.view.View;

class FastForwardClickListener implements View.OnClickListener {
    final MediaController controller;

    FastForwardClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View ignore) {
        // At 30000 ms, for example, this seeks to 45000 ms; the long sum is narrowed to int for
        // seekTo.
        final long millis = controller.mediaPlayer.getCurrentPosition() + 15000L;
        controller.mediaPlayer.seekTo((int) millis);
        controller.refreshProgress();
    }
}
