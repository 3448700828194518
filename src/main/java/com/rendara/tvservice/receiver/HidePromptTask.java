/*
 * Posted by InstallReceiver about two seconds after ShowPromptTask, it removes the same prompt
 * view from the same overlay manager.
 */
package com.rendara.tvservice.receiver;

import android.view.View;

import com.rendara.tvservice.notification.ViewOverlayManager;

class HidePromptTask implements Runnable {
    final InstallReceiver receiver;
    final ViewOverlayManager overlay;
    final View view;

    HidePromptTask(InstallReceiver receiver, ViewOverlayManager overlay, View view) {
        this.receiver = receiver;
        this.overlay = overlay;
        this.view = view;
    }

    @Override
    public void run() {
        this.overlay.removeView(view);
    }
}
