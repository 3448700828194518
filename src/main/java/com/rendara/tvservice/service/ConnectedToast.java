/*
 * Runnable that shows a short toast made of a fixed message followed by Build.MODEL, with the
 * handler's service as the Context.
 */
package com.rendara.tvservice.service;

import android.os.Build;
import android.widget.Toast;

/** Shows the on-screen confirmation that a client has connected. */
class ConnectedToast implements Runnable {
    final SocketRequestThread clientHandler;

    ConnectedToast(SocketRequestThread clientHandler) {
        this.clientHandler = clientHandler;
    }

    @Override
    public void run() {
        Toast.makeText(clientHandler.service, "9i看点已连接" + Build.MODEL, Toast.LENGTH_SHORT)
                .show();
    }
}
