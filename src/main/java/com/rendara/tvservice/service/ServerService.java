package com.rendara.tvservice.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.rendara.tvservice.broadcast.BroadcastController;
import com.rendara.tvservice.device.FileManager;
import com.rendara.tvservice.device.NetworkUtils;
import com.rendara.tvservice.device.ServiceInitializer;
import com.rendara.tvservice.notify.NotificationHandler;
import com.rendara.tvservice.receiver.WifiStateReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;

import fi.iki.elonen.NanoHTTPD;

/**
 * The service that phones drive: an HTTP server for the app icons on serverPort, the TCP
 * server on the next free port after it, and the UDP broadcast that tells phones both.
 */
public class ServerService extends Service {
    public static final String tag = ServerService.class.getSimpleName();

    /**
     * The HTTP server binds this port; ServerAcceptLoop adds one before each bind attempt.
     */
    public int serverPort = 20088;
    public ServerSocket serverSocket;
    /**
     * Shows the prompt (what 19) and the clean tip (what 22) on the main thread.
     */
    public Handler handler = new NotificationHandler(this);
    int httpPort = -1;

    private NanoHTTPD httpServer;
    private WifiStateReceiver wifiReceiver;
    private volatile boolean destroyed;

    @Override
    public void onCreate() {
        super.onCreate();
        new Thread(new ServerBootstrap(this)).start();
        new Thread(new AppInfoSaver(this)).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Once the bootstrap has built the app list and serves the icons, a start command (sent
        // by InstallReceiver on every install and removal) builds the list again.
        if (httpPort != -1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ServiceInitializer.loadAppInfos(ServerService.this, httpPort);
                }
            }).start();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        if (httpServer != null) {
            httpServer.stop();
        }
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Starts, or updates, the UDP broadcast of this TV's name, IP and TCP port.
     */
    public void broadcastInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("name", Build.MODEL);
            info.put("ip", NetworkUtils.getWifiIpAddress(this));
            info.put("port", serverPort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BroadcastController.getInstance().startBroadcast(info.toString());
    }

    public void startSocketThread() {
        if (!destroyed) {
            new Thread(new ServerAcceptLoop(this)).start();
        }
    }

    /**
     * Serves the files of the icon directory, e.g. GET /com.example_3.png.
     */
    public void startHttpServer() {
        final File dir = new File(FileManager.getImagesDirectory(this));
        httpServer = new NanoHTTPD(serverPort) {
            @Override
            public Response serve(IHTTPSession session) {
                File file = new File(dir, new File(session.getUri()).getName());
                try {
                    return newFixedLengthResponse(Response.Status.OK, "image/png",
                            new FileInputStream(file), file.length());
                } catch (IOException e) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT,
                            "Not Found");
                }
            }
        };
        try {
            httpServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            httpPort = serverPort;
        } catch (IOException e) {
            Log.e(tag, "http server: " + e);
        }
    }

    public void registerWifiReceiver() {
        wifiReceiver = new WifiStateReceiver(this);
        registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
