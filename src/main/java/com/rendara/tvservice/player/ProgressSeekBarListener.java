/*
 * Connects a seek bar to the controller. Moves made by the user seek the media player and update
 * the elapsed time text. The dragging flag is raised while a touch lasts, and when the touch ends
 * it is cleared and the progress and pause button are refreshed.
 */
package com.rendara.tvservice.player;

import android.widget.SeekBar;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaController controller;

    ProgressSeekBarListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar view, int progress, boolean isFromUser) {
        // Programmatic updates (isFromUser false) are skipped, so the controller's own progress
        // refresh never causes a seek.
        if (isFromUser) {
            final long duration = controller.mediaPlayer.getDuration();
            // Progress is read as thousandths of the duration. A duration of 240000 ms with
            // progress 250 gives 60000 ms, and the multiply is done in long so it cannot overflow
            // int.
            final long progressMillis = (duration * progress) / 1000L;
            controller.mediaPlayer.seekTo((int)progressMillis);
            // currentTimeText may be null, so it is checked before the time is written.
            if (controller.currentTimeText != null) {
                controller.currentTimeText.setText(controller.formatTime((int)progressMillis));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar view) {
        controller.dragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar view) {
        controller.dragging = false;
        controller.refreshProgress();
        controller.updatePauseButton();
    }
}
