package com.rendara.tvservice.service;

import android.widget.Toast;

import com.rendara.tvservice.application.TvServiceApp;

/** Shows the on-screen notice that the connection to a client has ended. */
class DisconnectedToast implements Runnable {
    final SocketRequestThread clientHandler;

    DisconnectedToast(SocketRequestThread clientHandler) {
        this.clientHandler = clientHandler;
    }

    @Override
    public void run() {
        Toast.makeText(TvServiceApp.appContext, "9i看点已断开连接", Toast.LENGTH_SHORT).show();
    }
}
