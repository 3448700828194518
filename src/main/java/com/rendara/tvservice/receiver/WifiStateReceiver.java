package com.rendara.tvservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rendara.tvservice.device.NetworkUtils;
import com.rendara.tvservice.service.ServerService;
import com.rendara.tvservice.service.clients.BannerCountHelper;

/**
 * Follows connectivity changes: tells the user when the network is gone and, when it is back,
 * refreshes the main screen's Wi-Fi info and broadcasts the service with the new IP.
 */
public class WifiStateReceiver extends BroadcastReceiver {
    private final ServerService service;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WifiStateReceiver(ServerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            handler.post(new NetworkErrorToastTask(this));
            return;
        }
        context.sendBroadcast(new Intent("action_change_wifiinfo"));
        service.broadcastInfo();
        if (BannerCountHelper.getInstance().getClientCount() == 0) {
            handler.post(new NotConnectedToastTask(this));
        }
    }
}
