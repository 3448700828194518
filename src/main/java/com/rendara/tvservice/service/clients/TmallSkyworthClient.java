/*
 * SocketRequestThread subclass that ClientFactory returns for two different manufacturer
 * constants. It adds only an instance log tag to the superclass.
 */
package com.rendara.tvservice.service.clients;

import android.os.Handler;

import com.rendara.tvservice.service.ServerService;
import com.rendara.tvservice.service.SocketRequestThread;

import java.net.Socket;

/** Socket client for use with Tmall and Skyworth tv boxes. */
public class TmallSkyworthClient extends SocketRequestThread {
    private final String TAG = TmallSkyworthClient.class.getSimpleName();

    public TmallSkyworthClient(Socket clientSocket, ServerService service, Handler handler) {
        super(clientSocket,
                service,
                handler);
    }
}
