package com.rendara.tvservice.service;

import android.widget.Toast;

/** Shows the notice that a caller has sent us a bad download address. */
class DownloadAddressErrorToast implements Runnable {
    final SocketRequestThread clientHandler;

    DownloadAddressErrorToast(SocketRequestThread clientHandler) {
        this.clientHandler = clientHandler;
    }

    @Override
    public void run() {
        Toast.makeText(clientHandler.service, "下载地址异常", Toast.LENGTH_SHORT)
                .show();
    }
}
