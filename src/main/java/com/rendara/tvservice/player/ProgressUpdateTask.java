/*
 * Self-rescheduling Runnable. Each run refreshes the controller's progress and posts itself on the
 * controller's handler one second later, so once posted it keeps ticking until it is removed from
 * the handler.
 */
package com.rendara.tvservice.player;

class ProgressUpdateTask implements Runnable {
    final MediaController controller;

    ProgressUpdateTask(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // If refreshProgress throws, the exception is swallowed and the repost is skipped, which
        // ends the loop.
        try {
            controller.refreshProgress();
            controller.handler.postDelayed(this, 1000 /* 1 second */);
        } catch (Exception ex) {
            // pass
        }
    }
}
