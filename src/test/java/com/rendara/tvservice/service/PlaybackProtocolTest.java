/*
 * Drives the phone control protocol end to end: each test installs shadow apps or sets system
 * state, starts the server, connects a Phone and sends typed JSON frames. It then checks the
 * reply, the activity or service intent the server started, and any toast or overlay window it
 * left behind. Play requests go one of two ways. If the target package is installed, its player is
 * launched. Otherwise a download request is traced through DownloadManagerService and then an
 * install broadcast. Helpers drain the shadow application's queues of started activities and
 * services, so each check sees only the intents that follow it.
 */
package com.rendara.tvservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.rendara.tvservice.AppHost;
import com.rendara.tvservice.R;
import com.rendara.tvservice.device.DownloadInfoCacheById;
import com.rendara.tvservice.entity.PlayDownloadInfo;
import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.play.MoreTvPlay;
import com.rendara.tvservice.player.PlayActivity;
import com.rendara.tvservice.receiver.InstallReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

public class PlaybackProtocolTest extends AppHost {

    /**
     * A play packet with a single closing brace, so appending fields with replace("}", ...) places
     * them inside the object.
     */
    private static final String TOGIC = "{\"packageName\":\"com.togic.livevideo\",\"appName\":\"Togic\",\"videoId\":\"v9\",\"videoNum\":\"2\"}";

    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * videoNum is "2" in the packet but CURRENT is expected to be 1, so the player receives the
     * episode number minus one.
     */
    private static void assertTogicPlays(Intent intent) {
        assertEquals("com.togic.livevideo.PlayLoadActivity", intent.getComponent().getClassName());
        assertEquals("v9", intent.getStringExtra("intent.extra.PROGRAM_ID"));
        assertEquals(1, intent.getIntExtra("intent.extra.CURRENT", -1));
    }

    /**
     * Drains every queued service intent and keeps the last one that carries extra_download_info.
     * It runs that intent through a real DownloadManagerService and blocks until the download
     * cache is empty. The request intent's own PlayDownloadInfo is returned for inspection.
     */
    private PlayDownloadInfo runDownload() throws Exception {
        Intent request = null;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.hasExtra("extra_download_info")) {
                request = intent;
            }
        }
        // Start flags 0 and start id 1; the service is built directly because Robolectric only
        // records startService calls.
        Robolectric.buildService(DownloadManagerService.class, request).create().startCommand(0, 1);
        // An empty DownloadInfoCacheById is taken as the sign that the download has finished or
        // been dropped.
        waitFor("the download", () -> DownloadInfoCacheById.getCount() == 0);
        return (PlayDownloadInfo) request.getSerializableExtra("extra_download_info");
    }

    @Test
    public void playStartsTheAppsPlayerAndTellsTheViewer() throws Exception {
        installApp("com.togic.livevideo", "Togic", 5);
        startServer();
        Phone phone = connectPhone();

        // The first play request gets one toast text and the second request below gets a different
        // one, so the order of the two requests matters.
        assertEquals("play", phone.request(1, TOGIC).getString("msg"));
        assertTogicPlays(nextActivity());
        idle();
        assertEquals("准备播放，更多操作请使用9i看点", ShadowToast.getTextOfLatestToast());

        phone.request(1, TOGIC);
        idle();
        assertEquals("准备播放，请观看电视", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playOfAMissingAppDownloadsItAndPlaysOnceInstalled() throws Exception {
        // The test serves 5000 bytes as the APK and installs nothing, so the play request has to
        // fall back to downloading.
        String url = serve("/apks/togic.apk", bytes(5000));
        startServer();
        Phone phone = connectPhone();

        // Adds downloadUrl, versionCode and videoType just before TOGIC's closing brace; they are
        // expected back in the PlayDownloadInfo as type 1, videoNum "2" and videoType "1".
        JSONObject reply = phone.request(1, TOGIC.replace("}", ",\"downloadUrl\":\"" + url + "\",\"versionCode\":5,\"videoType\":\"1\"}"));
        assertEquals("download", reply.getString("msg"));
        PlayDownloadInfo download = runDownload();
        assertEquals(1, download.getType());
        assertEquals("2", download.getVideoNum());
        assertEquals("1", download.getVideoType());
        // The phone is expected to get a type-10086 frame before the install happens.
        phone.read(10086);

        installApp("com.togic.livevideo", "Togic", 5);
        // The explicit component delivers the package-added broadcast straight to InstallReceiver.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.togic.livevideo"))
                .setComponent(new ComponentName(app, InstallReceiver.class)));
        idle();
        assertEquals("play", phone.read(1).getString("msg"));
        // The install path can start other activities first, so intents are skipped until one
        // whose component class ends in PlayLoadActivity appears.
        Intent started;
        do {
            started = nextActivity();
        } while (started.getComponent() == null || !started.getComponent().getClassName().endsWith("PlayLoadActivity"));
        assertTogicPlays(started);
    }

    @Test
    public void playListPlaysTheFirstInstalledEntryOrDownloadsTheFirst() throws Exception {
        installApp("com.togic.livevideo", "Togic", 5);
        startServer();
        Phone phone = connectPhone();
        // This package is never installed and its URL is never served; only the start intent is
        // checked, so the fetch result does not matter.
        String missing = "{\"packageName\":\"com.example.none\",\"appName\":\"None\",\"downloadUrl\":\"" + httpBase() + "/none.apk\"}";

        // The uninstalled entry comes first, yet the installed entry is the one played.
        assertEquals("play", phone.request(9, "{\"playList\":[" + missing + "," + TOGIC + "]}").getString("msg"));
        assertTogicPlays(nextActivity());

        // With no entry installed, the first one is downloaded. The replace touches only appName
        // ("None" to "Other") because the package and URL are lowercase, so the two entries differ
        // only by name.
        assertEquals("download", phone.request(9, "{\"playList\":[" + missing + "," + missing.replace("None", "Other") + "]}").getString("msg"));
        // Earlier services may still be queued, so the loop skips to the first intent that carries
        // download info.
        Intent download = shadowOf(app).getNextStartedService();
        while (!download.hasExtra("extra_download_info")) {
            download = shadowOf(app).getNextStartedService();
        }
        assertEquals("None", ((PlayDownloadInfo) download.getSerializableExtra("extra_download_info")).getAppName());
    }

    @Test
    public void keysFromThePhoneReachTheForegroundActivity() throws Exception {
        launchMain();
        startServer();
        Phone phone = connectPhone();
        // Four type-3 presses of key code 82 in a row are each expected to answer resultCode 1.
        for (int i = 0; i < 4; i++) {
            assertEquals(1, phone.request(3, "{\"keyCode\":82}").getInt("resultCode"));
        }
        // Type 4 carries the key code as a numeric string in msg, unlike type 3.
        assertEquals(1, phone.request(4, "{\"msg\":\"82\"}").getInt("resultCode"));
        idle();
        assertTrue(ShadowToast.showedToast("请用9i看点APP遥控电视"));
        // The expected notification is a window added outside any activity, so overlayWith
        // searches every window root.
        assertTrue(overlayWith(R.id.tv_devinfo_notification) != null);
    }

    @Test
    public void memoryFiguresComeFromTheSystem() throws Exception {
        startServer();
        Phone phone = connectPhone();
        JSONObject memory = phone.request(6, "{}");
        // The first line of /proc/meminfo is MemTotal in kB. Stripping non-digits and multiplying
        // by 1024 gives bytes, e.g. "MemTotal: 8 kB" becomes 8 * 1024 = 8192.
        String first = Files.readAllLines(Paths.get("/proc/meminfo")).get(0);
        long total = 1024 * Long.parseLong(first.replaceAll("\\D", ""));
        assertEquals(total, memory.getLong("totalMemory"));
        // Used memory is expected to be total minus 1 GiB available.
        assertEquals(total - (1L << 30), memory.getLong("usedMemory"));
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, e.g. 3 GiB used
        // of 4 GiB gives "75".
        assertEquals(new java.text.DecimalFormat("#.##").format((total - (1L << 30)) * 100.0 / total), memory.getString("usedPercent"));
    }

    /**
     * Returns the first window root under WindowManagerGlobal that contains a view with the given
     * id, or null when no window has one.
     */
    private static View overlayWith(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        // Pid 1 is a placeholder, and the package list holds only the process name.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, 1, new String[]{name});
        info.importance = importance;
        return info;
    }

    @Test
    public void cleanKillsBackgroundAppsAndShowsTheTip() throws Exception {
        // Three processes, two of them at importance 400 (IMPORTANCE_BACKGROUND) and one at 200
        // (IMPORTANCE_VISIBLE). The test expects totalProcess 2 and one killed, so among the
        // background ones only com.example.background counts as cleaned.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                process("com.rendara.tvservice", 400), process("com.example.background", 400),
                process("com.example.visible", 200)));
        startServer();
        Phone phone = connectPhone();

        JSONObject clean = phone.request(7, "{}");
        assertEquals(2, clean.getInt("totalProcess"));
        assertEquals(1, clean.getInt("cleanProcess"));
        assertEquals(1L << 30, clean.getLong("beforeMem"));
        idle();
        View tip = overlayWith(R.id.tv_info_notification_clean);
        // The tip reports the count of ended apps, matching cleanProcess above.
        assertEquals("已清理内存0 B，结束1个应用", ((TextView) tip.findViewById(R.id.tv_info_notification_clean)).getText().toString());
        // After 3.5 seconds the tip window is expected to have removed itself.
        idleFor(3500);
        assertNull(overlayWith(R.id.tv_info_notification_clean));
    }

    @Test
    public void playingStateIsAnsweredAndPushedOnChange() throws Exception {
        startServer();
        Phone phone = connectPhone();
        // With no running task set, the type-16 query answers playing false.
        assertFalse(phone.request(16, "{}").getBoolean("playing"));

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, PlayActivity.class);
        // Making PlayActivity the top task should make the server push a type-16 frame with no
        // request from the phone; read(16) waits for it.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        JSONObject pushed = phone.read(16);
        assertTrue(pushed.getBoolean("playing"));
        assertEquals("com.rendara.tvservice", pushed.getString("appId"));
    }

    /**
     * Installs the MoreTvPlay package at the given version code and calls play directly, with no
     * server involved. It waits because the activity may be started asynchronously, then returns
     * the started intent.
     */
    private Intent moreTvPlay(int installedVersion, String videoNum) throws Exception {
        installApp(MoreTvPlay.PACKAGENAME, "MoreTV", installedVersion);
        NewPlayPacket packet = new NewPlayPacket();
        packet.setPackageName(MoreTvPlay.PACKAGENAME);
        packet.setVideoId("v1");
        packet.setVideoNum(videoNum);
        new MoreTvPlay().play(app, packet);
        waitFor("the start", () -> shadowOf(app).peekNextStartedActivity() != null);
        return nextActivity();
    }

    @Test
    public void moreTvStartsNewVersionsDirectlyAndOldOnesAfterTheirLocalService() throws Exception {
        // At version 268 the start is direct: sid is the video id, not videoNum, and
        // FLAG_ACTIVITY_CLEAR_TOP is set.
        Intent direct = moreTvPlay(268, "3");
        assertEquals("page=syncPlay&sid=v1&pid=v1&contentType=tv", direct.getStringExtra("Data"));
        assertTrue((direct.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // At version 267 the other path puts videoNum into sid, keeps the video id as pid and
        // leaves CLEAR_TOP unset.
        Intent fallback = moreTvPlay(267, "ep3");
        assertEquals("page=syncPlay&sid=ep3&pid=v1&contentType=tv", fallback.getStringExtra("Data"));
        assertEquals(0, fallback.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
