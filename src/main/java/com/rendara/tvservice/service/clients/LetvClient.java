/*
 * SocketRequestThread subclass that ClientFactory picks for its matching manufacturer constant. It
 * adds only a log tag taken from its simple name.
 */
package com.rendara.tvservice.service.clients;

import android.os.Handler;

import com.rendara.tvservice.service.ServerService;
import com.rendara.tvservice.service.SocketRequestThread;

import java.net.Socket;

/** Socket client for use with Letv tvs. */
public class LetvClient extends SocketRequestThread {
    private static final String TAG = LetvClient.class.getSimpleName();

    public LetvClient(Socket clientSocket, ServerService service, Handler handler) {
        super(clientSocket,
                service,
                handler);
    }
}
