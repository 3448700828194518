package com.rendara.tvservice.service;

import java.io.IOException;
import java.net.Socket;

/**
 * Connects a socket and reports its connection events and received data to a
 * {@link SocketListener}.
 */
public class SocketClient {
    Socket socket;
    SocketListener listener;
    boolean connected = false;
    private final int bufferSize = 1024;

    /**
     * Starts a thread which delivers socket data to the listener until the
     * stream ends.
     */
    final void startReading() {
        new Thread(new ReadTask(this)).start();
    }

    /** Notifies the linked {@link SocketListener}. */
    final void notifyDisconnected() {
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    /** Closes this client's socket, if it has one yet. */
    public void close() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a socket connection to the indicated host and port. Sets up
     * receiving.
     * 
     * @param host The host to connect to.
     * @param port The port to open socket on.
     */
    public void connect(final String host, final int port) {
        new Thread(new ConnectTask(this, host, port)).start();
    }
}
