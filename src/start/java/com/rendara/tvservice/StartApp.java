/*
 * Drives the app as a long-running process on the host. After preparing the device with this
 * machine's real available memory, it launches MainActivity. Then about every 20 ms it drains the
 * services and activities the app asked to start, advances the main looper by the real time that
 * passed, and prints the listening TCP port once ServerService's socket is bound. The running map
 * holds one controller per component class, so each service is created once and then only receives
 * further start commands.
 */
package com.rendara.tvservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.rendara.tvservice.host.HostDevice;
import com.rendara.tvservice.service.ServerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The start, not a test: runs the app under Robolectric, its host here. Robolectric creates
 * TvServiceApp from the manifest; this launches MainActivity, creates the services and the
 * activities of this app that get started, hands other apps' intents to nobody but the log, and
 * keeps the main looper running, its clock in step with real time, for -Dstart.seconds (default
 * 120). The device is HostDevice's, with this machine's available memory.
 * Run it with: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * One controller per class: a ServiceController for services and an ActivityController for
     * activities. The loop reads ServerService's entry to find the port.
     */
    private final Map<Class<?>, Object> running = new HashMap<Class<?>, Object>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long available = 0;
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith("MemAvailable:")) {
                // /proc/meminfo gives kB: "MemAvailable:   8123456 kB" strips to 8123456 and
                // becomes 8318418944 bytes. Without that line the value stays 0.
                available = 1024 * Long.parseLong(line.replaceAll("\\D", ""));
            }
        }
        HostDevice.prepare(app, available);

        running.put(MainActivity.class, Robolectric.buildActivity(MainActivity.class).setup());
        System.out.println("[start] MainActivity running");
        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 120);
        boolean printed = false;
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            Intent intent;
            // Starts requested so far are drained before the looper runs; anything the looper's
            // work starts is picked up on the next pass.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                startService(intent);
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                startActivity(intent);
            }
            long now = System.currentTimeMillis();
            // Advancing the looper by exactly the real elapsed time keeps posted delays in step
            // with the wall clock, roughly 20 ms plus the pass's own work each time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            ServiceController<?> server = (ServiceController<?>) running.get(ServerService.class);
            ServerService service = server == null ? null : (ServerService) server.get();
            // printed keeps the port message to a single line.
            if (!printed && service != null && service.serverSocket != null && service.serverSocket.isBound()) {
                printed = true;
                System.out.println("[start] phones connect to TCP port " + service.serverSocket.getLocalPort());
            }
            Thread.sleep(20);
        }
        System.out.println("[start] stopped after " + Long.getLong("start.seconds", 120) + " s");
    }

    private void startService(Intent intent) throws ClassNotFoundException {
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        ServiceController<?> controller = (ServiceController<?>) running.get(type);
        if (controller == null) {
            controller = Robolectric.buildService(type, intent).create();
            running.put(type, controller);
            System.out.println("[start] service created: " + type.getSimpleName());
        }
        // Every start, first or repeated, delivers the intent through onStartCommand with flags 0
        // and startId 1.
        controller.withIntent(intent).startCommand(0, 1);
    }

    private void startActivity(Intent intent) throws ClassNotFoundException {
        // Intents without a component, or for another package, cannot be run here and are only
        // logged.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("[start] for another app: " + intent);
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<?> controller = (ActivityController<?>) running.get(type);
        // A live activity gets onNewIntent. MainActivity and finishing activities are built afresh
        // and replace their map entry.
        if (controller != null && !controller.get().isFinishing() && type != MainActivity.class) {
            controller.newIntent(intent);
        } else {
            running.put(type, Robolectric.buildActivity(type, intent).setup());
            System.out.println("[start] activity started: " + type.getSimpleName());
        }
    }
}
