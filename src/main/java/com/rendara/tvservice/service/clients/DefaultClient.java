/*
 * SocketRequestThread subclass that ClientFactory uses when no manufacturer constant matches. It
 * passes its arguments to the superclass and also keeps the service in its own private field.
 */
package com.rendara.tvservice.service.clients;

import android.os.Handler;

import com.rendara.tvservice.service.ServerService;
import com.rendara.tvservice.service.SocketRequestThread;

import java.net.Socket;

/** Socket client for use with non-specific devices. */
public class DefaultClient extends SocketRequestThread {

    private ServerService serverService;

    public DefaultClient(Socket clientSocket, ServerService service, Handler handler) {
        super(clientSocket,
                service,
                handler);
        this.serverService = service;
    }
}
