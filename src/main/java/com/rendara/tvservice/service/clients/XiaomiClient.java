/*
 * SocketRequestThread subclass that ClientFactory picks for the first manufacturer constant it
 * checks. It adds only a log tag taken from its simple name.
 */
package com.rendara.tvservice.service.clients;

import android.os.Handler;

import com.rendara.tvservice.service.ServerService;
import com.rendara.tvservice.service.SocketRequestThread;

import java.net.Socket;

/** Socket client for use with Xiaomi tvs. */
public class XiaomiClient extends SocketRequestThread {
    private static final String TAG = XiaomiClient.class.getSimpleName();

    public XiaomiClient(Socket clientSocket, ServerService service, Handler handler) {
        super(clientSocket,
                service,
                handler);
    }
}
