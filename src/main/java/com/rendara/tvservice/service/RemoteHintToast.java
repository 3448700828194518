package com.rendara.tvservice.service;

import com.rendara.tvservice.device.SoundPlayer;
import com.rendara.tvservice.device.Feedback;
import com.rendara.tvservice.application.TvServiceApp;

/** Shows the notice that the phone app may be used as a remote control. */
class RemoteHintToast implements Runnable {
    final SocketRequestThread clientHandler;

    RemoteHintToast(SocketRequestThread clientHandler) {
        this.clientHandler = clientHandler;
    }

    @Override
    public void run() {
        Feedback.playSoundAndToast(TvServiceApp.getAppContext().getApplicationContext(),
                SoundPlayer.controlTvSound, "请用9i看点APP遥控电视");
    }
}
