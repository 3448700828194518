package com.rendara.tvservice.service;

import com.rendara.tvservice.service.clients.BannerCountHelper;
import com.rendara.tvservice.service.clients.ClientFactory;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Opens a server socket on the next port and broadcasts this service's info.
 * When a client connects, delegates to it a dedicated thread for information
 * exchanges. On failure, restarts the socket thread.
 */
class ServerAcceptLoop implements Runnable {
    final ServerService service;

    ServerAcceptLoop(ServerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.serverPort += 1;
            service.serverSocket = new ServerSocket(service.serverPort);
            service.broadcastInfo();
            while (true) {
                Socket clientSocket = service.serverSocket.accept();
                SocketRequestThread client = ClientFactory.createClient(
                        clientSocket,
                        service,
                        service.handler);
                client.start();
                BannerCountHelper.getInstance().putClient(
                        clientSocket.getInetAddress().getHostAddress(),
                        client);
            }
        } catch (IOException e) {
            e.printStackTrace();
            service.startSocketThread();
        }
    }
}
