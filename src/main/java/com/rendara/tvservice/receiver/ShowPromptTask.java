package com.rendara.tvservice.receiver;

import android.view.View;

import com.rendara.tvservice.notification.ViewOverlayManager;

/**
 * This runs on the receiver's handler and adds the prompt view before HidePromptTask removes it.
 */
class ShowPromptTask implements Runnable{
    final InstallReceiver receiver;
    final ViewOverlayManager prompt;
    final View view;

    ShowPromptTask(InstallReceiver receiver, ViewOverlayManager prompt, View view) {
        this.receiver = receiver;
        this.prompt = prompt;
        this.view = view;
    }

    @Override
    public void run() {
        prompt.addView(view);
    }
}
