/*
 * Exercises the server service's transport layer. Starting it should serve files from the images
 * directory over HTTP and announce the TCP port and IP by UDP broadcast. Connections and
 * disconnections from phones should update the client count, the main screen status and the
 * toasts. Other tests cover SocketClient noticing a reset peer, replies to known and unknown frame
 * types, and a connectivity change that should refresh the shown address and re-announce it. The
 * discovery socket is opened before the action that triggers the broadcast, so no announcement is
 * missed.
 */
package com.rendara.tvservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.rendara.tvservice.AppHost;
import com.rendara.tvservice.MainActivity;
import com.rendara.tvservice.R;
import com.rendara.tvservice.device.FileManager;
import com.rendara.tvservice.notify.NotificationHandler;
import com.rendara.tvservice.service.clients.BannerCountHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ServerServiceTest extends AppHost {

    @Test
    public void startServesIconsAndAnnouncesItself() throws Exception {
        // The listener is bound before startServer so the first announcement cannot arrive before
        // it.
        try (DatagramSocket discovery = listenForBroadcasts()) {
            startServer();
            assertTrue(server.handler instanceof NotificationHandler);

            // The icon is named package_version.png in the images directory and fetched back over
            // the server's HTTP port by file name alone.
            File icon = new File(FileManager.getImagesDirectory(server), "com.example.tv_3.png");
            try (FileOutputStream out = new FileOutputStream(icon)) {
                out.write(new byte[]{1, 2, 3});
            }
            try (InputStream in = new URL("http://127.0.0.1:" + server.httpPort + "/com.example.tv_3.png").openStream()) {
                assertEquals(3, in.readAllBytes().length);
            }

            // Other datagrams may arrive first, so receiving continues until one carries this
            // server's TCP port; the message is reused as the failure text below.
            String message = receiveBroadcast(discovery, "\"port\":" + server.serverSocket.getLocalPort());
            assertTrue(message, message.contains("\"ip\":\"127.0.0.1\""));
        }
    }

    /**
     * A phone's discovery socket: the broadcast setting points the datagrams at this machine.
     */
    private static DatagramSocket listenForBroadcasts() throws IOException {
        // The socket is created unbound because SO_REUSEADDR only takes effect if set before bind;
        // reuse lets each test rebind the fixed port 20087.
        DatagramSocket discovery = new DatagramSocket(null);
        discovery.setReuseAddress(true);
        discovery.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 20087));
        // An 8-second timeout makes receive throw SocketTimeoutException instead of hanging when
        // no matching broadcast comes.
        discovery.setSoTimeout(8000);
        return discovery;
    }

    /**
     * Loops until a datagram's text contains expected. A datagram over 512 bytes is cut to the
     * buffer size, and only getLength bytes are decoded. The only way out without a match is the
     * socket's timeout exception.
     */
    private static String receiveBroadcast(DatagramSocket discovery, String expected) throws IOException {
        while (true) {
            DatagramPacket packet = new DatagramPacket(new byte[512], 512);
            discovery.receive(packet);
            String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            if (message.contains(expected)) {
                return message;
            }
        }
    }

    @Test
    public void phonesConnectAndDisconnect() throws Exception {
        MainActivity main = launchMain();
        TextView status = main.findViewById(R.id.tv_conn_status_main_ac);
        startServer();

        Phone phone = connectPhone();
        // The connect reply is expected to carry resultCode 1 and the HTTP port that icons are
        // served on.
        assertEquals(1, phone.connectPacket.getInt("resultCode"));
        assertEquals(server.httpPort, phone.connectPacket.getInt("httpPort"));
        waitFor("the connected status", () -> main.getString(R.string.has_conn_main_ac).equals(status.getText().toString()));
        assertEquals("9i看点已连接robolectric", ShadowToast.getTextOfLatestToast());

        // The second phone connects from a different loopback address, so the server counts two
        // clients.
        Phone second = connectPhone("127.0.0.2");
        waitFor("two clients", () -> BannerCountHelper.getInstance().getClientCount() == 2);

        phone.socket.close();
        second.socket.close();
        // Both sockets are closed before waiting, and the status only returns to not-connected
        // once the count reaches zero.
        waitFor("the disconnect", () -> BannerCountHelper.getInstance().getClientCount() == 0);
        waitFor("the status", () -> main.getString(R.string.has_not_conn_main_ac).equals(status.getText().toString()));
        assertEquals("9i看点已断开连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void socketClientReportsAResetConnection() throws Exception {
        try (ServerSocket peer = new ServerSocket(0)) {
            SocketClient client = new SocketClient();
            CountDownLatch disconnected = new CountDownLatch(1);
            client.listener = new SocketListener() {
                public void onConnected() { }
                public void onDisconnected() { disconnected.countDown(); }
                public void onData(byte[] data) { }
            };
            client.connect("127.0.0.1", peer.getLocalPort());
            Socket accepted = peer.accept();
            // A linger time of zero makes close send a TCP reset instead of a normal FIN, which is
            // the case this test checks.
            accepted.setSoLinger(true, 0);
            accepted.close();
            // onDisconnected has to fire within 10 seconds, after which the client is expected to
            // be marked not connected with its socket closed.
            assertTrue(disconnected.await(10, TimeUnit.SECONDS));
            assertFalse(client.connected);
            assertTrue(client.socket.isClosed());
        }
    }

    @Test
    public void framesGetRepliesAndUnknownTypesFail() throws Exception {
        startServer();
        Phone phone = connectPhone();

        JSONObject memory = phone.request(6, "{}");
        assertEquals(1, memory.getInt("resultCode"));
        // Available memory is expected to read as 1 GiB.
        assertEquals(1L << 30, memory.getLong("availMemory"));

        JSONObject unknown = phone.request(99, "{}");
        // An unknown type still gets a reply: resultCode 0, echoing the type in controlType.
        assertEquals(0, unknown.getInt("resultCode"));
        assertEquals(99, unknown.getInt("controlType"));

        // A key frame whose msg is not a number is answered with resultCode 0.
        JSONObject badCode = phone.request(4, "{\"msg\":\"menu\"}");
        assertEquals(0, badCode.getInt("resultCode"));
    }

    @Test
    public void wifiChangesRefreshTheScreenAndTellTheUser() throws Exception {
        MainActivity main = launchMain();
        startServer();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);

        // A null active network stands for no connection and is expected to produce the
        // network-error toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("9i看点网络连接异常", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The Wi-Fi connection info supplies the new address that the screen and the broadcast are
        // expected to pick up.
        WifiInfo newAddress = ShadowWifiInfo.newInstance();
        shadowOf(newAddress).setInetAddress(InetAddress.getByName("127.0.0.3"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(newAddress);
        try (DatagramSocket discovery = listenForBroadcasts()) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
            assertEquals("127.0.0.3", ((TextView) main.findViewById(R.id.tv_ipaddress_activityname)).getText().toString());
            assertEquals("未连接手机9i看点", ShadowToast.getTextOfLatestToast());
            receiveBroadcast(discovery, "\"ip\":\"127.0.0.3\"");
        }
    }
}
