package com.rendara.tvservice.receiver;

import android.view.View;

import com.rendara.tvservice.notification.ViewOverlayManager;

/**
 * This is posted 2000 ms after the show task and removes the same view instance.
 */
class HidePromptTask implements Runnable {
    final InstallReceiver receiver;
    final ViewOverlayManager prompt;
    final View view;

    HidePromptTask(InstallReceiver receiver, ViewOverlayManager prompt, View view) {
        this.receiver = receiver;
        this.prompt = prompt;
        this.view = view;
    }

    @Override
    public void run() {
        this.prompt.removeView(view);
    }
}
