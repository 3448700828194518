package com.rendara.tvservice.receiver;

import android.view.View;

import com.rendara.tvservice.notification.ViewOverlayManager;

/**
 * This runs on the receiver's handler and adds the overlay view before HidePromptTask removes it.
 */
class ShowPromptTask implements Runnable{
    final InstallReceiver receiver;
    final ViewOverlayManager overlay;
    final View view;

    ShowPromptTask(InstallReceiver receiver, ViewOverlayManager overlay, View view) {
        this.receiver = receiver;
        this.overlay = overlay;
        this.view = view;
    }

    @Override
    public void run() {
        overlay.addView(view);
    }
}
