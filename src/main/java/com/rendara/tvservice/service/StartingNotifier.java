/*
 * Runnable that plays the open-app sound and shows a toast made of a fixed prefix followed by
 * appName, using the application context from TvServiceApp.
 */
package com.rendara.tvservice.service;

import com.rendara.tvservice.device.SoundPlayer;
import com.rendara.tvservice.device.Feedback;
import com.rendara.tvservice.application.TvServiceApp;

/** Shows the notice that an app is being started. */
class StartingNotifier implements Runnable {
    final SocketRequestThread clientHandler;
    final String appName;

    StartingNotifier(SocketRequestThread clientHandler, String appName) {
        this.clientHandler = clientHandler;
        this.appName = appName;
    }

    @Override
    public void run() {
        // A null appName appears as the text "null", since string concatenation does not throw.
        Feedback.playSoundAndToast(
                TvServiceApp.getAppContext().getApplicationContext(),
                SoundPlayer.openAppSound,
                "正在启动" + appName);
    }
}
