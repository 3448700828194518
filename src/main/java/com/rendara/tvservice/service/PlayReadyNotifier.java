/*
 * Runnable that picks one of three play-ready notices. If the static
 * SocketRequestThread.isClientConnected flag is set, it plays a sound and toast and then clears
 * both the flag and the stored play-ready preference. Otherwise a video type of "1" gets the sound
 * and toast, and any other type only a plain toast.
 */
package com.rendara.tvservice.service;

import android.widget.Toast;

import com.rendara.tvservice.device.Feedback;
import com.rendara.tvservice.device.PluginPrefs;
import com.rendara.tvservice.device.SoundPlayer;
import com.rendara.tvservice.application.TvServiceApp;
import com.rendara.tvservice.packet.NewPlayPacket;

/**
 * Shows the "ready for playback" notice. On the first notice after a client
 * connected, also clears that flag and the stored play-ready state.
 */
class PlayReadyNotifier implements Runnable {
    final SocketRequestThread clientHandler;
    final NewPlayPacket packet;

    PlayReadyNotifier(SocketRequestThread clientHandler, NewPlayPacket packet) {
        this.clientHandler = clientHandler;
        this.packet = packet;
    }

    @Override
    public void run() {
        // Clearing the flag here means only the first run after it is set takes this branch.
        if (SocketRequestThread.isClientConnected) {
            Feedback.playSoundAndToast(TvServiceApp.getAppContext().getApplicationContext(),
                    SoundPlayer.controlTvSound, "准备播放，更多操作请使用9i看点");
            SocketRequestThread.isClientConnected = false;
            PluginPrefs.setPlayReady(clientHandler.service, false);
        } else if ("1".equals(packet.getVideoType())) {
            Feedback.playSoundAndToast(TvServiceApp.getAppContext().getApplicationContext(),
                    SoundPlayer.controlTvSound, "准备播放，请观看电视");
        } else {
            Toast.makeText(clientHandler.service, "准备播放，请观看电视", Toast.LENGTH_SHORT).show();
        }
    }
}
