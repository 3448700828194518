package com.rendara.tvservice.service;

/**
 * Receives connection events and data from a {@link SocketClient}.
 */
public interface SocketListener {
    void onConnected();

    void onDisconnected();

    /**
     * Notifies the listener of a new socket data packet.
     *
     * @param data Socket's input stream data.
     */
    void onData(byte[] data);
}
