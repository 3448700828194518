/*
 * Runnable that shows a short "not connected" toast through the application context, but only when
 * BannerCountHelper reports zero connected clients at the moment it runs.
 */
package com.rendara.tvservice.receiver;

import android.widget.Toast;

import com.rendara.tvservice.application.TvServiceApp;
import com.rendara.tvservice.service.clients.BannerCountHelper;

class NotConnectedToastTask implements Runnable {
    final WifiStateReceiver wifiReceiver;

    NotConnectedToastTask(WifiStateReceiver wifiReceiver) {
        this.wifiReceiver = wifiReceiver;
    }

    @Override
    public void run() {
        if (BannerCountHelper.getInstance().getClientCount() == 0) {
            Toast.makeText(TvServiceApp.appContext, "未连接手机9i看点", Toast.LENGTH_SHORT).show();
        }
    }
}
