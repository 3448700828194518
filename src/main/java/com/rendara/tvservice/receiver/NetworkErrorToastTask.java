/*
 * Runnable that shows a short toast reporting a network connection problem, using the application
 * context so it needs no activity.
 */
package com.rendara.tvservice.receiver;

import android.widget.Toast;

import com.rendara.tvservice.application.TvServiceApp;

class NetworkErrorToastTask implements Runnable {
    final WifiStateReceiver wifiReceiver;

    NetworkErrorToastTask(WifiStateReceiver wifiStateReceiver) {
        wifiReceiver = wifiStateReceiver;
    }

    @Override
    public void run() {
        Toast.makeText(TvServiceApp.appContext, "9i看点网络连接异常", Toast.LENGTH_SHORT).show();
    }
}
