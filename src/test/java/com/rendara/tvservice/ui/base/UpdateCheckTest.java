/*
 * Checks what launching MainActivity does on the network. It points the tvservice.server system
 * property at the test's local HTTP server, which answers the update query and records each
 * device-info upload. A newer tvVersionCode should be saved in plugin_prefs and start a download.
 * An APK already present under the expected name should go to the package installer instead. A
 * failed query should show a toast, and a later GPU report should reach a second upload.
 */
package com.rendara.tvservice.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;

import com.rendara.tvservice.AppHost;
import com.rendara.tvservice.MainActivity;
import com.rendara.tvservice.device.FileManager;
import com.rendara.tvservice.entity.DownloadInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateCheckTest extends AppHost {
    private String defaultServer;
    /**
     * The upload handler runs on the HTTP server's threads while the test reads the list, so a
     * copy-on-write list is used.
     */
    private final List<String> uploads = new CopyOnWriteArrayList<>();

    @Before
    public void pointTheServerSettingHere() throws Exception {
        defaultServer = System.getProperty("tvservice.server");
        System.setProperty("tvservice.server", httpBase());
        // Records the URL-decoded text after the first '=' of each form body, e.g. "info=%7B%7D"
        // is stored as "{}". It answers 200 with length -1, which in this HTTP server means no
        // body.
        http().createContext("/jitvui/action/Video/uploadInfo.action", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            uploads.add(URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
    }

    @After
    public void restoreTheServerSetting() {
        // Puts back the property value saved before the test, since the tests change it.
        System.setProperty("tvservice.server", defaultServer);
    }

    /**
     * Serves a one-byte APK and an update answer with the given tvVersionCode, name "1.1", no
     * forced update and an empty plugin entry.
     */
    private void answerUpdates(int tvVersionCode) throws Exception {
        String apk = serve("/apks/tvservice-2.apk", new byte[]{1});
        serve("/jitvui/action/Video/updateInfo.action", ("{\"result\":1,\"info\":{\"tvVersionCode\":" + tvVersionCode
                + ",\"tvVersionName\":\"1.1\",\"tvAddress\":\"" + apk + "\",\"mustUpdate\":false,"
                + "\"plugInVersionCode\":0,\"plugInVersionName\":\"\",\"plugInAddress\":\"\"}}").getBytes(StandardCharsets.UTF_8));
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("plugin_prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void newerReleaseIsKeptAndDownloaded() throws Exception {
        answerUpdates(2);
        launchMain();
        // Saving version code 2 and name "1.1" in plugin_prefs shows the answer was taken as
        // newer.
        waitFor("the update answer", () -> prefs().getInt("tv_version_code", 0) == 2);
        assertEquals("1.1", prefs().getString("tv_version_name", null));

        Intent download;
        // Services without extra_type are skipped to reach the download request.
        do {
            download = shadowOf(app).getNextStartedService();
        } while (download.getStringExtra("extra_type") == null);
        assertEquals("extra_type_download", download.getStringExtra("extra_type"));
        DownloadInfo info = (DownloadInfo) download.getSerializableExtra("extra_download_info");
        assertEquals(29, info.getType());
        // The download file is named package_versionCode.apk.
        assertEquals("com.rendara.tvservice_2.apk", info.getDownloadFile().getName());
    }

    @Test
    public void downloadedReleaseIsInstalled() throws Exception {
        // The file is placed under the same name a download would use, so launching should go to
        // the installer instead of downloading.
        File apk = new File(FileManager.getApkDirectory(app), "com.rendara.tvservice_2.apk");
        Files.copy(Paths.get("target/resources.ap_"), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        answerUpdates(2);
        launchMain();
        waitFor("the installer", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // No queued service may be a typed download request, which proves the existing file was
        // not fetched again.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(null, started.getStringExtra("extra_type"));
        }
    }

    @Test
    public void failedCheckTellsTheUser() throws Exception {
        // Nothing listens on port 1, so the update request fails and the failure toast is
        // expected.
        System.setProperty("tvservice.server", "http://127.0.0.1:1");
        launchMain();
        waitFor("the failure toast", () -> ShadowToast.showedToast("请求服务器检测更新失败"));
    }

    @Test
    public void deviceInfoIsUploadedWithTheGpuText() throws Exception {
        // Version 1 is served so no update download gets in the way of the upload.
        answerUpdates(1);
        MainActivity main = launchMain();
        waitFor("the upload", () -> !uploads.isEmpty());
        JSONObject info = new JSONObject(uploads.get(0));
        assertEquals("com.rendara.tvservice", info.getJSONArray("appInfoList").getJSONObject(0).getString("packageName"));
        assertTrue(info.getLong("totalMemory") > 0);
        // remainMemory is sent as a string holding 1 GiB in bytes.
        assertEquals(String.valueOf(1L << 30), info.getString("remainMemory"));

        main.onGlInfo("Mali-T860");
        idle();
        BaseMainActivity base = main;
        // After the GPU text arrives, the surface view is expected to be taken out of the root
        // layout.
        assertEquals(-1, base.rootLayout.indexOfChild(base.surfaceView));
        // Running ContentLoadTask again is what produces the second upload, which now carries the
        // GPU field.
        new ContentLoadTask(main).run();
        waitFor("the second upload", () -> uploads.size() == 2);
        assertEquals("Mali-T860", new JSONObject(uploads.get(1)).getString("GPU"));
    }
}
