/*
 * Runs the phone's app-management protocol from end to end. A phone connects to the started
 * server, sends typed JSON requests and reads replies and pushed messages. The test does the
 * system's part: it delivers queued service intents, builds DownloadManagerService and sends
 * package broadcasts. The cases are the paged app list, opening, single and batch uninstall,
 * install and update through a download, hand-off to the installer, install results, the
 * auto-deleted package, bad URLs and failed downloads. The helpers drain the shadow queues of
 * started services and activities and drop entries they skip, so the order of helper calls decides
 * which intent each one gets.
 */
package com.rendara.tvservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.rendara.tvservice.AppHost;
import com.rendara.tvservice.R;
import com.rendara.tvservice.appinfo.AppInfoRegistry;
import com.rendara.tvservice.db.AppInfoStore;
import com.rendara.tvservice.db.bean.AppInfoBean;
import com.rendara.tvservice.device.DownloadInfoCacheById;
import com.rendara.tvservice.device.FileManager;
import com.rendara.tvservice.entity.DownloadInfo;
import com.rendara.tvservice.notification.BaseNotification;
import com.rendara.tvservice.receiver.InstallReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AppManagementTest extends AppHost {

    /**
     * Request body for alpha, used to open it, to uninstall it alone and as one entry of a batch.
     */
    private static final String ALPHA = "{\"packageName\":\"com.example.alpha\",\"appName\":\"Alpha\"}";

    private Intent nextDownload() {
        // Drains started services until one has the download type; skipped ones are gone from the
        // queue for later helpers, and the result is null if none matches.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if ("extra_type_download".equals(intent.getStringExtra("extra_type"))) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Does the system's part: creates DownloadManagerService for the request and waits until the
     * download has finished or failed.
     */
    private DownloadInfo runDownload() throws Exception {
        Intent request = nextDownload();
        // Start id 1 on a newly created service; the method returns the DownloadInfo carried in
        // the request's extras.
        Robolectric.buildService(DownloadManagerService.class, request).create().startCommand(0, 1);
        // The download cache count falling to 0 marks the end, whether the download succeeded or
        // failed.
        waitFor("the download", () -> DownloadInfoCacheById.getCount() == 0);
        return (DownloadInfo) request.getSerializableExtra("extra_download_info");
    }

    /**
     * Does the system's part for the start commands that reach the running ServerService; waits
     * until the rebuilt app list holds the package or not.
     */
    private void deliverStartCommands(String packageName, boolean listed) throws Exception {
        // Passes only ServerService intents to the running controller, dropping the rest, so the
        // list is rebuilt as it is after a real start.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (ServerService.class.getName().equals(intent.getComponent().getClassName())) {
                serverController.withIntent(intent).startCommand(0, 2);
            }
        }
        // An unknown package gives an object whose package name is null rather than a null result,
        // so presence is judged by that field.
        waitFor("the app list", () -> listed == (AppInfoRegistry.getInstance().findByPackageName(packageName).getPackageName() != null));
    }

    private Intent nextActivity(String action) {
        // Drops activities with other actions while searching; null if none match.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * The system's package broadcast to the receiver that the manifest declares (Robolectric
     * registers manifest receivers by their actions only, so a package: URI needs the component).
     */
    private void systemSends(String action, String packageName) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName))
                .setComponent(new ComponentName(app, InstallReceiver.class)));
        idle();
    }

    /**
     * Searches every window root so overlays shown by notifications are found; null once the
     * overlay has been removed.
     */
    private static TextView overlay(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(id) != null) {
                return root.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void appListIsPagedWithSizesAndIconUrls() throws Exception {
        // Two apps are installed here, yet the full list below has three entries, so one package
        // is listed from the start.
        installApp("com.example.alpha", "Alpha", 3);
        installApp("com.example.beta", "Beta", 1);
        startServer();
        Phone phone = connectPhone();

        // Type 5 lists apps: with pageSize 2, page 1 has two and hasNext true, page 2 has the last
        // one and hasNext false, and page 3 lies past the end and gets resultCode 1 with neither
        // data nor hasNext. An empty object or an empty body returns all three.
        JSONObject first = phone.request(5, "{\"pageNo\":1,\"pageSize\":2}");
        assertTrue(first.getBoolean("hasNext"));
        JSONArray apps = first.getJSONArray("data");
        assertEquals(2, apps.length());
        JSONObject all = phone.request(5, "{}");
        assertEquals(3, all.getJSONArray("data").length());
        assertEquals(3, phone.request(5, "").getJSONArray("data").length());
        for (int i = 0; i < 3; i++) {
            JSONObject app = all.getJSONArray("data").getJSONObject(i);
            if (app.getString("packageName").equals("com.example.alpha")) {
                assertEquals("Alpha", app.getString("appName"));
                // The size has two decimals and MB; the icon URL uses the server's HTTP port and
                // the file name package_versionCode.png.
                assertEquals("2.10 MB", app.getString("appSize"));
                assertEquals("http://127.0.0.1:" + server.httpPort + "/com.example.alpha_3.png", app.getString("appIcon"));
            }
        }

        JSONObject last = phone.request(5, "{\"pageNo\":2,\"pageSize\":2}");
        assertFalse(last.getBoolean("hasNext"));
        assertEquals(1, last.getJSONArray("data").length());
        JSONObject past = phone.request(5, "{\"pageNo\":3,\"pageSize\":2}");
        assertEquals(1, past.getInt("resultCode"));
        assertFalse(past.has("data"));
        assertFalse(past.has("hasNext"));
    }

    @Test
    public void openLaunchesInstalledAppsOnly() throws Exception {
        installApp("com.example.alpha", "Alpha", 3);
        startServer();
        Phone phone = connectPhone();

        // Type 26 opens a package: an installed one gets resultCode 1 and its main activity is
        // started, with a toast after an idle; an unknown one gets 0.
        JSONObject opened = phone.request(26, ALPHA);
        assertEquals(1, opened.getInt("resultCode"));
        assertEquals("Open Success", opened.getString("msg"));
        assertEquals("com.example.alpha.Main", nextActivity(Intent.ACTION_MAIN).getComponent().getClassName());
        idle();
        assertEquals("正在启动Alpha", ShadowToast.getTextOfLatestToast());

        JSONObject missing = phone.request(26, "{\"packageName\":\"com.example.none\",\"appName\":\"None\"}");
        assertEquals(0, missing.getInt("resultCode"));
    }

    @Test
    public void uninstallRequestsAndRemovalsReachEveryPhone() throws Exception {
        installApp("com.example.alpha", "Alpha", 3);
        installApp("com.example.beta", "Beta", 1);
        startServer();
        // Waits for start-up to store all three rows so the later removal acts on a filled store.
        waitFor("the saved rows", () -> AppInfoStore.getInstance(app).loadAll().size() == 3);
        Phone phone = connectPhone();
        // A second phone from another address checks that a removal is pushed to each connection.
        Phone other = connectPhone("127.0.0.2");

        // Type 27 asks to uninstall one app and echoes its name; type 8 takes a datas array and
        // starts one ACTION_DELETE per entry, in no fixed order, hence the set.
        JSONObject single = phone.request(27, ALPHA);
        assertEquals("Alpha", single.getString("appName"));
        assertEquals("package:com.example.alpha", nextActivity(Intent.ACTION_DELETE).getDataString());
        phone.request(8, "{\"datas\":[" + ALPHA + ",{\"packageName\":\"com.example.beta\",\"appName\":\"Beta\"}]}");
        Set<String> batch = new HashSet<>();
        batch.add(nextActivity(Intent.ACTION_DELETE).getDataString());
        batch.add(nextActivity(Intent.ACTION_DELETE).getDataString());
        assertEquals(new HashSet<>(Arrays.asList("package:com.example.alpha", "package:com.example.beta")), batch);

        // A removal with EXTRA_REPLACING belongs to an update, so beta stays in the store; only
        // alpha's plain removal is pushed to both phones as type 27 and deletes its row.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.beta"))
                .putExtra(Intent.EXTRA_REPLACING, true).setComponent(new ComponentName(app, InstallReceiver.class)));
        shadowOf(app.getPackageManager()).deletePackage("com.example.alpha");
        systemSends(Intent.ACTION_PACKAGE_REMOVED, "com.example.alpha");
        for (Phone each : new Phone[]{phone, other}) {
            JSONObject removed = each.read(27);
            assertEquals("com.example.alpha", removed.getString("packageName"));
            assertEquals("Alpha", removed.getString("appName"));
        }
        Set<String> rows = new HashSet<>();
        for (AppInfoBean bean : AppInfoStore.getInstance(app).loadAll()) {
            rows.add(bean.getPackageName());
        }
        assertFalse(rows.contains("com.example.alpha"));
        assertTrue(rows.contains("com.example.beta"));
    }

    @Test
    public void installDownloadsInstallsLaunchesAndLists() throws Exception {
        String url = serve("/apks/alpha.apk", bytes(100000));
        startServer();
        Phone phone = connectPhone();

        // Type 23 installs: the reply, with resultCode 1 and the echoed appId, comes before the
        // download runs.
        JSONObject reply = phone.request(23, "{\"appId\":\"a1\",\"packageName\":\"com.example.alpha\",\"versionCode\":3,"
                + "\"appName\":\"Alpha\",\"downloadUrl\":\"" + url + "\",\"appSize\":100000}");
        assertEquals(1, reply.getInt("resultCode"));
        assertEquals("a1", reply.getString("appId"));
        DownloadInfo info = runDownload();
        assertTrue(ShadowToast.showedToast("正在下载Alpha"));
        // After the download the phone gets message 10086 with status 0, and an ACTION_VIEW intent
        // points at the downloaded file of 100000 bytes.
        JSONObject installing = phone.read(10086);
        assertEquals(0, installing.getInt("status"));
        Intent installer = nextActivity(Intent.ACTION_VIEW);
        File apk = new File(installer.getData().getPath());
        assertEquals(100000, apk.length());
        assertEquals(info.getDownloadFile(), apk);

        // Installing the package and sending PACKAGE_ADDED finishes the flow. The phone gets a
        // type 11 result and a type 26 open result, and the app is launched. The APK is deleted, a
        // prompt overlay shows and disappears within 2 s, and the icon is saved.
        installApp("com.example.alpha", "Alpha", 3);
        systemSends(Intent.ACTION_PACKAGE_ADDED, "com.example.alpha");
        assertEquals("安装成功（启动）", phone.read(11).getString("msg"));
        assertEquals("Open Success", phone.read(26).getString("msg"));
        assertEquals("com.example.alpha.Main", nextActivity(Intent.ACTION_MAIN).getComponent().getClassName());
        assertFalse(apk.exists());
        assertEquals("已自动删除Alpha安装包", overlay(R.id.tv_info_notification_prompt).getText().toString());
        idleFor(2000);
        assertNull(overlay(R.id.tv_info_notification_prompt));
        assertTrue(new File(FileManager.getImagesDirectory(app), "com.example.alpha_3.png").exists());

        // The list only changes once ServerService gets its start commands, so they are delivered
        // before each listing is checked.
        deliverStartCommands("com.example.alpha", true);
        JSONObject listed = phone.request(5, "{}").getJSONArray("data").getJSONObject(0);
        assertEquals("http://127.0.0.1:" + server.httpPort + "/com.example.alpha_3.png", listed.getString("appIcon"));
        shadowOf(app.getPackageManager()).deletePackage("com.example.alpha");
        systemSends(Intent.ACTION_PACKAGE_REMOVED, "com.example.alpha");
        assertEquals("Alpha", phone.read(27).getString("appName"));
        deliverStartCommands("com.example.alpha", false);
        assertEquals(1, phone.request(5, "{}").getJSONArray("data").length());
    }

    @Test
    public void downloadedApkGoesStraightToTheInstaller() throws Exception {
        // An APK already stored under package_versionCode.apk skips the download; a real package
        // file is copied in, and the URL's port 1 is never used.
        File apk = new File(FileManager.getApkDirectory(app), "com.example.alpha_3.apk");
        Files.copy(Paths.get("target/resources.ap_"), apk.toPath());
        startServer();
        Phone phone = connectPhone();

        phone.request(23, "{\"packageName\":\"com.example.alpha\",\"versionCode\":3,\"appName\":\"Alpha\","
                + "\"downloadUrl\":\"http://127.0.0.1:1/alpha.apk\"}");
        idle();
        assertNull(nextDownload());
        assertEquals(apk.getAbsolutePath(), nextActivity(Intent.ACTION_VIEW).getData().getPath());
    }

    @Test
    public void badAddressesAndFailedDownloadsAreReported() throws Exception {
        startServer();
        Phone phone = connectPhone();

        // A non-HTTP URL is refused with resultCode 0 and a toast, and no download starts.
        JSONObject refused = phone.request(23, "{\"packageName\":\"com.example.alpha\",\"appName\":\"Alpha\",\"downloadUrl\":\"ftp://host/a.apk\"}");
        assertEquals(0, refused.getInt("resultCode"));
        idle();
        assertEquals("下载地址异常", ShadowToast.getTextOfLatestToast());
        assertNull(nextDownload());

        // A path the server does not have makes the download fail; the toast names the app and
        // downloadIds ends up empty.
        phone.request(23, "{\"packageName\":\"com.example.alpha\",\"appName\":\"Alpha\",\"downloadUrl\":\"" + httpBase() + "/missing.apk\"}");
        runDownload();
        assertEquals("\"Alpha\"下载失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(DownloadManagerService.downloadIds.isEmpty());
    }

    @Test
    public void updateReportsProgressAndResult() throws Exception {
        installApp("com.example.alpha", "Alpha", 3);
        String url = serve("/apks/alpha4.apk", bytes(300000));
        startServer();
        Phone phone = connectPhone();

        // Type 32 updates an installed app; progress comes as type 15 tagged with type 32 and a
        // percentage from 0 to 100, and then 10086.
        JSONObject reply = phone.request(32, "{\"packageName\":\"com.example.alpha\",\"versionCode\":4,"
                + "\"appName\":\"Alpha\",\"downloadUrl\":\"" + url + "\"}");
        assertEquals("com.example.alpha", reply.getString("packageName"));
        runDownload();
        JSONObject progress = phone.read(15);
        assertEquals(32, progress.getInt("type"));
        assertTrue(progress.getInt("progress") >= 0 && progress.getInt("progress") <= 100);
        phone.read(10086);

        installApp("com.example.alpha", "Alpha", 4);
        // Installing version 4 over version 3 is reported as status 1 with the update message.
        systemSends(Intent.ACTION_PACKAGE_ADDED, "com.example.alpha");
        JSONObject done = phone.read(11);
        assertEquals("安装成功（更新桌面应用）", done.getString("msg"));
        assertEquals(1, done.getInt("status"));

        // The instance initializer calls show after BaseNotification's constructor has run; the
        // check is that the view is added with exactly the params that adjustLayoutParams returns.
        WindowManager.LayoutParams own = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
        View custom = new View(app);
        new BaseNotification(app) {
            protected View createView(Context context) { return custom; }
            protected WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams lp) { return own; }
            { show(); }
        };
        assertSame(own, custom.getLayoutParams());
    }
}
