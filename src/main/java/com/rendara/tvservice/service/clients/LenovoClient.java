/*
 * SocketRequestThread subclass that ClientFactory picks for its matching manufacturer constant; it
 * only forwards its arguments to the superclass constructor.
 */
package com.rendara.tvservice.service.clients;

import android.os.Handler;

import com.rendara.tvservice.service.ServerService;
import com.rendara.tvservice.service.SocketRequestThread;

import java.net.Socket;

/** Socket client for use with Lenovo tvs. */
public class LenovoClient extends SocketRequestThread {
    public LenovoClient(Socket clientSocket, ServerService service, Handler handler) {
        super(clientSocket,
                service,
                handler);
    }
}
