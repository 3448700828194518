/*
 * Runnable that hands the absolute path of the file held by a DownloadInfo to
 * DebugController.handleDownloadedFile.
 */
package com.rendara.tvservice.service;

import com.rendara.tvservice.device.DebugController;
import com.rendara.tvservice.entity.DownloadInfo;

/** Instructs {@link DebugController} to handle a caller's download. */
class DownloadStarter implements Runnable {
    final SocketRequestThread clientHandler;
    final DownloadInfo downloadInfo;

    DownloadStarter(SocketRequestThread clientHandler, DownloadInfo info) {
        this.clientHandler = clientHandler;
        this.downloadInfo = info;
    }

    @Override
    public void run() {
        // getDownloadFile must return a non-null File here, or run throws a NullPointerException.
        DebugController.getInstance()
                .handleDownloadedFile(downloadInfo.getDownloadFile().getAbsolutePath());
    }
}
