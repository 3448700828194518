/*
 * Runs on its own thread, started by SocketClient.connect. It opens a blocking Socket to the host
 * and port, stores it in the client, reports onConnected, and then hands off to startReading.
 */
package com.rendara.tvservice.service;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/** Opens the socket, notifies the listener and starts reading. */
class ConnectTask implements Runnable {
    final SocketClient client;
    final String host;
    final int port;

    ConnectTask(SocketClient client, String host, int port) {
        this.client = client;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            // The constructor blocks until connected. If it fails, client.socket is not assigned,
            // and either catch branch reports onDisconnected instead.
            client.socket = new Socket(host, port);
            if (client.listener != null) {
                client.listener.onConnected();
            }
            // Reading starts only after the socket field is set, because ReadTask takes its input
            // stream from that field.
            client.startReading();
        } catch (UnknownHostException e) {
            client.notifyDisconnected();
            e.printStackTrace();
        } catch (IOException e) {
            client.notifyDisconnected();
            e.printStackTrace();
        }
    }
}
