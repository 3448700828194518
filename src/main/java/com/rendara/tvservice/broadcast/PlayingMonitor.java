/*
 * Polls the foreground state every 3000 ms on its own thread. It pushes an IsPlayingPacket to each
 * connected client in BannerCountHelper's map, but only when the playing flag or app id changed
 * since the previous poll. It is a single Thread object reached through getInstance;
 * startMonitoring records the service used to build the packet and starts the thread, guarded by
 * the running flag.
 */
package com.rendara.tvservice.broadcast;

import android.app.Service;
import android.util.Log;

import com.rendara.tvservice.device.AppUtils;
import com.rendara.tvservice.device.PluginConfig;
import com.rendara.tvservice.packet.IsPlayingPacket;
import com.rendara.tvservice.service.SocketRequestThread;
import com.rendara.tvservice.service.clients.BannerCountHelper;

import java.util.Iterator;
import java.util.Map;

public class PlayingMonitor extends Thread {

    private boolean running;
    private Service service;

    private String lastAppId;
    private boolean lastPlaying;

    private static PlayingMonitor instance;
    private static final String TAG = PlayingMonitor.class.getName();

    private PlayingMonitor() {
    }

    public static PlayingMonitor getInstance() {

        if (instance == null) {
            instance = new PlayingMonitor();
        }
        return instance;
    }

    public void startMonitoring(Service service) {
        if (!running) {
            this.service = service;
            running = true;
            start();
        }
    }

    @Override
    public void run() {
        while (running) {
            try {

                IsPlayingPacket packet = AppUtils.buildPlayingPacket(service, PluginConfig.playerActivityNames);
                boolean playing = packet.isPlaying();
                String appId = packet.getAppId();
                // getAppId never returns null, while lastAppId starts as null, so the first poll
                // always counts as a change and every client gets the initial state.
                if (lastPlaying!=playing || !appId.equals(lastAppId)){
                    lastPlaying = playing;
                    lastAppId = appId;
                    Iterator<Map.Entry<String, SocketRequestThread>> iterator = BannerCountHelper.getInstance().getClientMap().entrySet().iterator();
                    while (iterator.hasNext()){
                        Map.Entry<String, SocketRequestThread> element = iterator.next();
                        SocketRequestThread socketRequestThread = element.getValue();
                        socketRequestThread.sendResponse(""+playing, 1, 16, packet);
                    }
                    Log.i(TAG, "界面改变--->>" + playing);

                }
                sleep(3000); //设置间隔时间
            } catch (InterruptedException e) {
                // An interrupt during the sleep ends the loop and the thread.
                running = false;
                e.printStackTrace();
            }
        }
    }


}
