/*
 * Click handler for the play/pause button. Every click goes to the controller's doPauseResume, and
 * the clicked view is not used.
 */
package com.rendara.tvservice.player;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final MediaController controller;

    PlayPauseClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View unused) {
        controller.doPauseResume();
    }
}
