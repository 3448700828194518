/*
 * Base class of the Robolectric tests; it plays both the device and the phones. Before each test
 * it clears the static instances, caches and flags the app keeps, then prepares HostDevice with 1
 * GiB available. After each test it closes the phones first, waits for their reader threads, then
 * destroys the server and activities and stops the HTTP server. Between these, tests start
 * ServerService, connect Phone objects that speak the framed JSON protocol over loopback TCP,
 * install fake packages and serve files over a local HttpServer. They drive the main looper
 * themselves with idle, idleFor and waitFor.
 */
package com.rendara.tvservice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.rendara.tvservice.broadcast.PlayingMonitor;
import com.rendara.tvservice.db.AppInfoStore;
import com.rendara.tvservice.device.DownloadInfoCacheById;
import com.rendara.tvservice.device.DownloadInfoCacheByKey;
import com.rendara.tvservice.device.Logger;
import com.rendara.tvservice.host.HostDevice;
import com.rendara.tvservice.notification.DownloadProgressNotification;
import com.rendara.tvservice.notification.ProgressNotification;
import com.rendara.tvservice.service.ConnStatusObservable;
import com.rendara.tvservice.service.DownloadManagerService;
import com.rendara.tvservice.service.ServerService;
import com.rendara.tvservice.service.SocketRequestThread;
import com.rendara.tvservice.service.clients.BannerCountHelper;
import com.rendara.tvservice.upnp.PlaybackController;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The device (HostDevice, with 1 GiB available) and the phones around the app in the tests: each
 * test starts from a fresh process state, as the app's singletons outlive a Robolectric test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected Application app;
    protected ServerService server;
    protected HttpServer http;
    protected ServiceController<ServerService> serverController;
    /**
     * Activities and phones are collected so endProcess can tear each one down.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<Phone> phones = new ArrayList<>();

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The playing monitor is stopped before anything else is reset.
        stopPlayingMonitor();
        // Nulling each instance field makes the next getInstance build a new object; this relies
        // on the field being named instance in each class.
        for (Class<?> type : new Class<?>[]{AppInfoStore.class, BannerCountHelper.class,
                ProgressNotification.class, DownloadProgressNotification.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(PlaybackController.class, "instance", null);
        // ConnStatusObservable keeps its instance and only its listener list is emptied, so
        // listeners from earlier tests are no longer notified.
        ReflectionHelpers.<List<?>>getField(ConnStatusObservable.getInstance(), "listeners").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(DownloadInfoCacheById.class, "downloadInfos").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(DownloadInfoCacheByKey.class, "downloadInfosByKey").clear();
        DownloadManagerService.downloadIds.clear();
        // Static flags and caches are reset as well, because these classes stay loaded across
        // tests.
        SocketRequestThread.isClientConnected = false;
        Logger.enabled = false;

        // 1L << 30 bytes is 1 GiB of available memory.
        HostDevice.prepare(app, 1L << 30);
    }

    @After
    public void endProcess() throws Exception {
        // Phone sockets are closed first so each SocketRequestThread's read fails and it runs its
        // cleanup; each join then waits up to 5 s.
        for (Phone phone : phones) {
            phone.socket.close();
        }
        // The client map is copied because finishing threads call removeClient on
        // BannerCountHelper while this loop runs.
        for (SocketRequestThread client : new ArrayList<>(BannerCountHelper.getInstance().getClientMap().values())) {
            client.join(5000);
        }
        if (serverController != null) {
            // The server is destroyed only after its client threads have ended.
            serverController.destroy();
        }
        for (ActivityController<?> activity : activities) {
            activity.pause().stop().destroy();
        }
        if (http != null) {
            http.stop(0);
        }
        stopPlayingMonitor();
    }

    private static void stopPlayingMonitor() {
        // Setting running to false lets the monitor's loop stop; the static instance is cleared
        // for the next test.
        PlayingMonitor monitor = ReflectionHelpers.getStaticField(PlayingMonitor.class, "instance");
        if (monitor != null) {
            ReflectionHelpers.setField(monitor, "running", false);
            ReflectionHelpers.setStaticField(PlayingMonitor.class, "instance", null);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each pass runs all due main-thread work, then sleeps 20 ms so background threads can
        // progress. The assertion fails once 10000 ms pass without the condition holding.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
        // One more idle runs work posted just before the condition turned true.
        idle();
    }

    protected <T extends android.app.Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller;
    }

    protected MainActivity launchMain() {
        return launch(MainActivity.class, new Intent(app, MainActivity.class)).get();
    }

    /**
     * Installs an app with a launcher activity pkg + ".Main".
     */
    protected PackageInfo installApp(String packageName, String label, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        // Version code 3 gives versionName "3.0".
        info.versionName = versionCode + ".0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        // An opaque color icon, so icon lookups for the package find a drawable.
        pm.setApplicationIcon(packageName, new ColorDrawable(0xff3366cc));
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // The activity named pkg + ".Main" gets a MAIN/LAUNCHER filter, so launcher queries and
        // launch intents resolve to it.
        ActivityInfo activity = pm.addActivityIfNotPresent(main);
        activity.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        // 2 << 20 reports 2 MiB of code.
        HostDevice.reportSize(packageName, 2 << 20);
        return info;
    }

    /**
     * Creates ServerService as the system would and waits until phones can connect.
     */
    protected ServerService startServer() throws InterruptedException {
        // create runs onCreate only. The test then idles the looper until the server socket is
        // bound.
        serverController = Robolectric.buildService(ServerService.class).create();
        server = serverController.get();
        waitFor("the server socket", () -> server.serverSocket != null && server.serverSocket.isBound());
        return server;
    }

    protected Phone connectPhone() throws IOException {
        return connectPhone("127.0.0.1");
    }

    /**
     * A phone at the given loopback address connected to the running server; the connect packet
     * is read.
     */
    protected Phone connectPhone(String address) throws IOException {
        Socket socket = new Socket();
        // Binding to a chosen local address before connecting gives each phone its own client IP
        // on the server, so several phones can be told apart.
        socket.bind(new InetSocketAddress(address, 0));
        socket.connect(new InetSocketAddress("127.0.0.1", server.serverSocket.getLocalPort()));
        // Reads give up after 10 s with SocketTimeoutException instead of hanging a test.
        socket.setSoTimeout(10000);
        Phone phone = new Phone(socket);
        phones.add(phone);
        // The type 2 greeting is consumed here, so a test's later reads start with replies.
        phone.connectPacket = phone.read(2);
        return phone;
    }

    /**
     * A local HTTP server, the other end of the app's downloads and requests.
     */
    protected HttpServer http() throws IOException {
        if (http == null) {
            // Port 0 picks a free port. The server is created once per test and stopped in
            // endProcess.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.start();
        }
        return http;
    }

    protected String httpBase() throws IOException {
        return "http://127.0.0.1:" + http().getAddress().getPort();
    }

    /**
     * Serves body at path on a local HTTP server and returns its URL.
     */
    protected String serve(String path, byte[] body) throws IOException {
        // The whole body is sent with its exact length declared up front.
        http().createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return httpBase() + path;
    }

    /**
     * The phone side of the protocol: frames of a 16-byte header and a JSON body.
     */
    public static class Phone {
        public final Socket socket;
        public JSONObject connectPacket;
        private final DataInputStream in;

        Phone(Socket socket) throws IOException {
            this.socket = socket;
            this.in = new DataInputStream(socket.getInputStream());
        }

        public void send(int type, String json) throws IOException {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ByteBuffer frame = ByteBuffer.allocate(16 + body.length);
            // Version 1, then type, total length and body length: a body of {} gives 1, type, 18,
            // 2.
            frame.putInt(1).putInt(type).putInt(16 + body.length).putInt(body.length).put(body);
            socket.getOutputStream().write(frame.array());
        }

        /**
         * Reads frames until one of the given type arrives; others (such as the playing-state
         * pushes) are skipped.
         */
        public JSONObject read(int type) throws IOException {
            while (true) {
                // Only the type at index 1 and the body length at index 3 are used.
                int[] header = new int[4];
                for (int i = 0; i < 4; i++) {
                    header[i] = in.readInt();
                }
                byte[] body = new byte[header[3]];
                in.readFully(body);
                // Frames of other types are read in full and dropped, which keeps the stream
                // aligned on frame boundaries.
                if (header[1] == type) {
                    try {
                        return new JSONObject(new String(body, StandardCharsets.UTF_8));
                    } catch (org.json.JSONException e) {
                        // Bad JSON is raised as IOException so callers handle a single exception
                        // type.
                        throw new IOException(e);
                    }
                }
            }
        }

        public JSONObject request(int type, String json) throws IOException {
            // read matches only on type, so a frame of the same type that the server sent before
            // the reply would be returned instead.
            send(type, json);
            return read(type);
        }
    }

    protected static byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // Values wrap every 256 bytes: index 255 holds -1 and index 256 holds 0.
            bytes[i] = (byte) i;
        }
        return bytes;
    }
}
