/*
 * Runnable started by SocketClient.startReading. It reads the client's socket in chunks of up to
 * 1024 bytes, gathers them in a buffer, and passes each gathered message to the listener's onData.
 * End of stream or an I/O error closes the socket, clears connected and reports onDisconnected.
 */
package com.rendara.tvservice.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Relays socket data to the listener. */
class ReadTask implements Runnable {
    final SocketClient client;

    ReadTask(SocketClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            InputStream in = client.socket.getInputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            // connected is set here rather than in ConnectTask, and the loop below keeps reading
            // only while it stays true.
            client.connected = true;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (client.connected) {
                bytesRead = in.read(buffer, 0, buffer.length);
                // A return of -1 means the peer closed the stream, so the client is closed and
                // disconnection is reported exactly once before leaving the loop.
                if (bytesRead == -1) {
                    client.close();
                    client.connected = false;
                    client.notifyDisconnected();
                    break;
                } else {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                    // A short read is taken as the end of a message
                    if (bytesRead < 1024) {
                        if (client.listener != null) {
                            client.listener.onData(byteArrayOutputStream.toByteArray());
                            byteArrayOutputStream.reset();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            client.close();
            client.connected = false;
            client.notifyDisconnected();
        }
    }
}
