package com.rendara.tvservice.service.clients;

import android.os.Handler;

import com.rendara.tvservice.device.NetworkUtils;
import com.rendara.tvservice.service.ServerService;
import com.rendara.tvservice.service.SocketClient;
import com.rendara.tvservice.service.SocketRequestThread;

import java.net.Socket;

/** Socket client for use with Lebox tvs. */
public class LeboxClient extends SocketRequestThread {

    private static final String TAG = LeboxClient.class.getSimpleName();
    private final int adbPort = 5555;
    private SocketClient adbClient;
    private final int A_CNXN = 0x4E584E43; // "CNXN" as little-endian ASCII
    private final int A_OPEN = 0x4E45504F; // "OPEN" as little-endian ASCII
    private int state = 0;
    private int limit = 4;

    public LeboxClient(Socket clientSocket, ServerService service, Handler handler) {
        super(clientSocket,
                service,
                handler);
        adbClient = new SocketClient();
        adbClient.connect(NetworkUtils.getWifiIpAddress(this.service), adbPort);
    }

    /** Once the phone has disconnected, the socket opened for it is closed too. */
    @Override
    public void run() {
        super.run();
        adbClient.close();
    }
}
