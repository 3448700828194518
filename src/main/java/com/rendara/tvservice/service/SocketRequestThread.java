/*
 * Runs one phone connection from greeting to cleanup. It first sends a type 2 connect packet with
 * the app version and HTTP port, marks a phone as connected and tells the connection listeners,
 * then loops reading frames and hands each to dispatch. Dispatch decodes the JSON with the packet
 * class for that controlType and answers with the same type. Play requests either start an
 * installed app through its registered play class or queue a download with DownloadManagerService;
 * a finished download comes back through autoPlay or installApp. Toasts, notices and key presses
 * run on the main thread through the shared Handler. When a read fails, the socket is closed, the
 * client is dropped from BannerCountHelper and the listeners hear false.
 */
package com.rendara.tvservice.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.rendara.tvservice.device.AppUtils;
import com.rendara.tvservice.device.ByteUtils;
import com.rendara.tvservice.device.DownloadInfoCacheByKey;
import com.rendara.tvservice.device.FileManager;
import com.rendara.tvservice.device.MemoryUtils;
import com.rendara.tvservice.device.PluginConfig;
import com.rendara.tvservice.device.PluginPrefs;
import com.rendara.tvservice.entity.DownloadInfo;
import com.rendara.tvservice.entity.PlayDownloadInfo;
import com.rendara.tvservice.entity.TvAppInfo;
import com.rendara.tvservice.packet.AppInfosPacket;
import com.rendara.tvservice.packet.BaseDealPacket;
import com.rendara.tvservice.packet.BatchUninstallPacket;
import com.rendara.tvservice.packet.CleanPacket;
import com.rendara.tvservice.packet.ClientConnectPacket;
import com.rendara.tvservice.packet.CommonPacket;
import com.rendara.tvservice.packet.ControlAppPacket;
import com.rendara.tvservice.packet.ControlTvPacket;
import com.rendara.tvservice.packet.InstallPacket;
import com.rendara.tvservice.packet.IsPlayingPacket;
import com.rendara.tvservice.packet.MemoryPacket;
import com.rendara.tvservice.packet.MiCodePacket;
import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.packet.PlayListPack;
import com.rendara.tvservice.packet.SelPlayRsp;
import com.rendara.tvservice.packet.UninstallSuccessPacket;
import com.rendara.tvservice.packet.UpdateAppPacket;
import com.rendara.tvservice.appinfo.AppInfoRegistry;
import com.rendara.tvservice.packet.RespInstall;
import com.rendara.tvservice.playconfig.AbstractPlay;
import com.rendara.tvservice.playconfig.PlayClassRegistry;
import com.rendara.tvservice.service.clients.BannerCountHelper;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Serves one connected phone: reads its frames (a 16-byte header of four big-endian ints,
 * versionCode, controlType, packetLen and bodyLen, then bodyLen bytes of JSON) and answers each
 * through sendResponse.
 */
public class SocketRequestThread extends Thread {
    private static final String TAG = SocketRequestThread.class.getSimpleName();

    /**
     * Set when a phone connects; the first play notice after that clears it.
     */
    public static boolean isClientConnected;

    protected final ServerService service;
    private final Socket socket;
    private final Handler handler;
    private final String clientIp;
    /**
     * Kept per connection, so the remote-control hint shows once for each phone; pressKey sets it
     * and nothing here resets it.
     */
    private boolean keyHintShown;

    public SocketRequestThread(Socket socket, ServerService service, Handler handler) {
        this.socket = socket;
        this.service = service;
        this.handler = handler;
        // Read once here; it is the key passed to BannerCountHelper.removeClient at disconnect,
        // and it tags every DownloadInfo and download intent created for this phone.
        this.clientIp = socket.getInetAddress().getHostAddress();
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            ClientConnectPacket connectPacket = new ClientConnectPacket();
            connectPacket.setVersionCode(TvAppInfo.mVersionCode);
            connectPacket.setHttpPort(service.httpPort);
            // The greeting goes out before the read loop starts, so the phone gets a type 2 frame
            // with result code 1 before any reply to its own requests.
            sendResponse("connect success", 1, 2, connectPacket);
            handler.post(new ConnectedToast(this));
            isClientConnected = true;
            PluginPrefs.setPlayReady(service, true);
            ConnStatusObservable.getInstance().notifyListeners(true);

            // One header buffer is reused for every frame. readFully blocks until all 16 bytes
            // arrive, and it throws EOFException, an IOException, when the phone closes the
            // stream, which ends the loop.
            byte[] header = new byte[16];
            while (true) {
                in.readFully(header);
                // Example: header words 00000001, 00000003, any packet length, then 0000000C give
                // version 1, controlType 3 and a 12-byte body; only the word at offset 12 sizes
                // the body read.
                int versionCode = ByteUtils.readBigEndianInt(header, 0);
                int type = ByteUtils.readBigEndianInt(header, 4);
                byte[] body = new byte[ByteUtils.readBigEndianInt(header, 12)];
                in.readFully(body);
                String data = new String(body, StandardCharsets.UTF_8);
                // Only runtime failures are caught per frame. A bad body or bad data gets a
                // result-code 0 reply carrying the exception text and the loop keeps reading,
                // while an IOException still ends the connection.
                try {
                    dispatch(versionCode, type, data);
                } catch (RuntimeException e) {
                    Log.e(TAG, "type " + type + " failed", e);
                    sendResponse(String.valueOf(e), 0, type, new CommonPacket());
                }
            }
        } catch (IOException e) {
            Log.i(TAG, clientIp + " disconnected: " + e);
        }
        // Cleanup runs whenever the loop ends, whether the phone closed the connection or a read
        // or write failed.
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BannerCountHelper.getInstance().removeClient(clientIp);
        handler.post(new DisconnectedToast(this));
        ConnStatusObservable.getInstance().notifyListeners(false);
    }

    private void dispatch(int versionCode, int type, String data) {
        // Each case replies with the controlType it received, so the phone can match the answer to
        // its request; exceptions thrown in any case reach the catch in run.
        switch (type) {
            case 1: {
                NewPlayPacket packet = new NewPlayPacket();
                packet.dealDecode(versionCode, type, data);
                boolean played = playOrDownload(packet);
                // The message is play when the app was installed and started, and download when a
                // download was queued instead.
                sendResponse(played ? "play" : "download", 1, type, new SelPlayRsp(packet));
                break;
            }
            case 3: {
                ControlTvPacket packet = new ControlTvPacket();
                packet.dealDecode(versionCode, type, data);
                pressKey(packet.getKeyCode());
                sendResponse("key " + packet.getKeyCode(), 1, type, new CommonPacket());
                break;
            }
            case 4: {
                MiCodePacket packet = new MiCodePacket();
                packet.dealDecode(versionCode, type, data);
                // The code arrives as text and surrounding spaces are trimmed. A non-numeric code
                // throws NumberFormatException, which run answers with result 0.
                pressKey(Integer.parseInt(packet.getMiCode().trim()));
                sendResponse("key " + packet.getMiCode(), 1, type, new CommonPacket());
                break;
            }
            case 5: {
                AppInfosPacket packet = new AppInfosPacket();
                packet.dealDecode(versionCode, type, data);
                // The decoded request is reused as the reply, with its list filled from
                // AppInfoRegistry.
                packet.setmList(AppInfoRegistry.getInstance().getAppInfos());
                sendResponse("app list", 1, type, packet);
                break;
            }
            case 6: {
                MemoryPacket packet = new MemoryPacket();
                long total = MemoryUtils.getTotalMemory();
                long avail = MemoryUtils.getAvailableMemory(service);
                packet.setTotalMemory(total);
                packet.setAvailMemory(avail);
                // Used memory is derived: total 2048 and available 512, in whatever unit
                // MemoryUtils returns, give 1536.
                packet.setUsedMemory(total - avail);
                sendResponse("memory", 1, type, packet);
                break;
            }
            case 7: {
                // Available memory is sampled before and after killing, so cleanMem is the gain:
                // 300 before and 450 after give 150. It can come out negative if memory use grew
                // in between.
                long before = MemoryUtils.getAvailableMemory(service);
                int[] processes = MemoryUtils.killBackgroundApps(service);
                long after = MemoryUtils.getAvailableMemory(service);
                CleanPacket packet = new CleanPacket();
                packet.setTotalMem(MemoryUtils.getTotalMemory());
                packet.setBeforeMem(before);
                packet.setLastMem(after);
                packet.setCleanMem(after - before);
                packet.setTotalProcess(processes[0]);
                packet.setCleanProcess(processes[1]);
                // Index 0 of processes holds the total and index 1 the cleaned count, as the
                // packet fields show. Message 22 carries the cleaned count in arg1 and the freed
                // amount in obj to the handler.
                handler.sendMessage(handler.obtainMessage(22, processes[1], 0, after - before));
                sendResponse("clean", 1, type, packet);
                break;
            }
            case 8: {
                // This packet builds itself from the raw JSON. Each uninstall only opens the
                // system uninstall screen, so the reply is sent before any package is actually
                // removed.
                BatchUninstallPacket packet = BatchUninstallPacket.newInstance(data);
                for (ControlAppPacket app : packet.getDatas()) {
                    uninstall(app.getPackageName());
                }
                sendResponse("uninstall", 1, type, new CommonPacket());
                break;
            }
            case 9: {
                PlayListPack packet = new PlayListPack();
                packet.dealDecode(versionCode, type, data);
                List<NewPlayPacket> playList = packet.getPlayList();
                // The first entry is the fallback, and an empty list throws
                // IndexOutOfBoundsException here. Otherwise the first installed entry wins: A
                // (absent), B (installed), C (installed) selects B, and with none installed A is
                // downloaded.
                NewPlayPacket selected = playList.get(0);
                for (NewPlayPacket entry : playList) {
                    if (AppUtils.getInstalledVersionCode(service, entry.getPackageName()) != -1) {
                        selected = entry;
                        break;
                    }
                }
                boolean played = playOrDownload(selected);
                sendResponse(played ? "play" : "download", 1, type, new SelPlayRsp(selected));
                break;
            }
            case 16: {
                IsPlayingPacket packet = AppUtils.buildPlayingPacket(service, PluginConfig.playerActivityNames);
                sendResponse("" + packet.isPlaying(), 1, type, packet);
                break;
            }
            case 23:
            case 32: {
                InstallPacket packet = new InstallPacket();
                packet.dealDecode(versionCode, type, data);
                boolean started = install(packet, type);
                // Type 23 echoes the request back; type 32 replies with an UpdateAppPacket for the
                // package carrying "0". A rejected address gets result code 0 and the failure
                // message.
                BaseDealPacket reply = type == 23 ? packet : new UpdateAppPacket(packet.getPackageName(), "0");
                sendResponse(started ? "download" : "下载地址异常", started ? 1 : 0, type, reply);
                break;
            }
            case 26: {
                ControlAppPacket packet = new ControlAppPacket();
                packet.dealDecode(versionCode, type, data);
                // getPackageInfo is checked first, so launchApp runs only for an installed
                // package; the toast is posted only after a launch succeeds.
                if (AppUtils.getPackageInfo(service, packet.getPackageName()) != null
                        && AppUtils.launchApp(service, packet.getPackageName())) {
                    handler.post(new StartingNotifier(this, packet.getAppName()));
                    sendResponse("Open Success", 1, type, packet);
                } else {
                    sendResponse("Open Failed", 0, type, packet);
                }
                break;
            }
            case 27: {
                ControlAppPacket packet = new ControlAppPacket();
                packet.dealDecode(versionCode, type, data);
                uninstall(packet.getPackageName());
                // Success is reported as soon as the uninstall screen is opened, not when removal
                // finishes.
                sendResponse("uninstall", 1, type,
                        new UninstallSuccessPacket(packet.getAppName(), packet.getPackageName()));
                break;
            }
            default:
                // Unknown types get result 0 and the loop keeps reading.
                sendResponse("unknown controlType " + type, 0, type, new CommonPacket());
                break;
        }
    }

    /**
     * Plays through the app's play class when the app is installed; otherwise downloads it as a
     * PlayDownloadInfo of type 1, which autoPlay plays once it is installed.
     */
    private boolean playOrDownload(NewPlayPacket packet) {
        // -1 means not installed. Any installed version plays; it is not compared with the
        // packet's versionCode.
        if (AppUtils.getInstalledVersionCode(service, packet.getPackageName()) != -1) {
            play(packet);
            return true;
        }
        // The play fields are copied onto the download record so autoPlay can rebuild the packet
        // later; type 1 marks it as a play download.
        PlayDownloadInfo info = new PlayDownloadInfo(clientIp);
        info.setAppId(packet.getAppId());
        info.setPackageName(packet.getPackageName());
        info.setAppName(packet.getAppName());
        info.setVersionCode(packet.getVersionCode());
        info.setVersionName(packet.getVersionName());
        info.setDownloadUrl(packet.getDownloadUrl());
        info.setAppSize(packet.getAppSize());
        info.setVideoId(packet.getVideoId());
        info.setPlayType(packet.getPlayType());
        info.setVideoType(packet.getVideoType());
        info.setVideoNum(packet.getVideoNum());
        info.setType(1);
        download(info);
        return false;
    }

    private void play(NewPlayPacket packet) {
        // Packages without a registered play class are just launched. A registered class is
        // instantiated fresh by reflection each time, and a failed lookup or instantiation becomes
        // an IllegalStateException.
        String className = PlayClassRegistry.playClassMap.get(packet.getPackageName());
        if (className == null) {
            AppUtils.launchApp(service, packet.getPackageName());
        } else {
            try {
                ((AbstractPlay) Class.forName(className).newInstance()).play(service, packet);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // The notice is posted on both paths, and runs on the main thread whichever thread called
        // play.
        handler.post(new PlayReadyNotifier(this, packet));
    }

    /**
     * Plays the video of a type 1 download once its app is installed.
     */
    public void autoPlay(DownloadInfo downloadInfo) {
        // The cast expects a record built by playOrDownload; any other DownloadInfo throws
        // ClassCastException.
        PlayDownloadInfo info = (PlayDownloadInfo) downloadInfo;
        NewPlayPacket packet = new NewPlayPacket();
        packet.setAppId(info.getAppId());
        packet.setPackageName(info.getPackageName());
        packet.setAppName(info.getAppName());
        packet.setVersionCode(info.getVersionCode());
        packet.setVideoId(info.getVideoId());
        packet.setPlayType(info.getPlayType());
        packet.setVideoType(info.getVideoType());
        packet.setVideoNum(info.getVideoNum());
        play(packet);
        // The reply uses controlType 1, the same type as a direct play request, so the phone gets
        // the answer it would get for an immediate play.
        sendResponse("play", 1, 1, new SelPlayRsp(packet));
    }

    /**
     * Downloads and installs the app of a type 23 or 32 request; false for an address that is
     * not http(s). An apk that is already downloaded goes straight to the installer.
     */
    private boolean install(InstallPacket packet, int type) {
        String url = packet.getDownloadUrl();
        // Only http and https addresses pass. Null, empty or other schemes post an error toast and
        // return false before anything is cached or downloaded.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            handler.post(new DownloadAddressErrorToast(this));
            return false;
        }
        DownloadInfo info = new DownloadInfo(clientIp);
        info.setAppId(packet.getAppId());
        info.setPackageName(packet.getPackageName());
        info.setAppName(packet.getAppName());
        info.setVersionCode(packet.getVersionCode());
        info.setVersionName(packet.getVersionName());
        info.setDownloadUrl(url);
        info.setAppSize(packet.getAppSize());
        info.setPanelUrl(packet.getPanelUrl());
        info.setType(type);
        // The apk path depends only on package and version, so a repeated request for the same
        // version finds the earlier file.
        File file = new File(FileManager.getApkDirectory(service),
                AppUtils.getApkName(packet.getPackageName(), packet.getVersionCode()));
        info.setDownloadFile(file);
        // An existing file is reused only if it checks out as a valid apk. In that case the record
        // is put in the by-key cache under its package name before DownloadStarter is posted.
        if (file.exists() && AppUtils.isApkValid(service, file)) {
            DownloadInfoCacheByKey.putDownloadInfoByKey(info.getPackageName(), info);
            handler.post(new DownloadStarter(this, info));
        } else {
            download(info);
        }
        return true;
    }

    private void download(DownloadInfo info) {
        // Play downloads arrive here without a file, so the same package-and-version path that
        // install uses is set before the record is handed over.
        if (info.getDownloadFile() == null) {
            info.setDownloadFile(new File(FileManager.getApkDirectory(service),
                    AppUtils.getApkName(info.getPackageName(), info.getVersionCode())));
        }
        // The record travels as an intent extra to DownloadManagerService, with this phone's
        // address alongside it.
        Intent intent = new Intent(service, DownloadManagerService.class);
        intent.putExtra("extra_type", "extra_type_download");
        intent.putExtra("extra_download_info", info);
        intent.putExtra("extra_ip", clientIp);
        service.startService(intent);
    }

    /**
     * Reports the install start (status 0) to the phone and hands the apk to the installer.
     */
    public void installApk(DownloadInfo downloadInfo, int type) {
        RespInstall respInstall = new RespInstall();
        // The start report goes out to the phone before the installer is called.
        respInstall.cloneDownloadInfo(downloadInfo, RespInstall.INSTALL_STATUS_START);
        sendResponse("开始安装", 1, type, respInstall);
        AppUtils.installApk(service, downloadInfo.getDownloadFile());
    }

    private void uninstall(String packageName) {
        // ACTION_DELETE with a package: URI opens the system uninstall screen. NEW_TASK is
        // required because the activity is started from a service context.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }

    /**
     * Delivers a key press to the foreground activity window of this process, on the main thread.
     * The first key after a connect also shows the remote-control hint.
     */
    private void pressKey(final int keyCode) {
        // The flag is checked and set on this reader thread before anything is posted, so only the
        // first key of the connection posts the hint.
        if (!keyHintShown) {
            keyHintShown = true;
            handler.post(new RemoteHintToast(this));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // getWindowViews lists the root views of this process's windows in the order they
                // were added. Scanning from the end finds the most recently added base application
                // window, which gets a down and an up event with the same timestamp. If no such
                // window exists, nothing is sent.
                List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
                for (int i = views.size() - 1; i >= 0; i--) {
                    View root = views.get(i);
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                    if (params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                        long now = SystemClock.uptimeMillis();
                        root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
                        root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
                        return;
                    }
                }
            }
        });
    }

    /**
     * Writes packet.dealEncode(msg, resultCode, type) to the phone; a write failure is only
     * logged, the read loop notices the closed connection.
     */
    public synchronized void sendResponse(String msg, int resultCode, int type, BaseDealPacket packet) {
        // Synchronized because the read loop and the public callers autoPlay and installApp may
        // write at the same time; each frame goes out whole.
        try {
            OutputStream out = socket.getOutputStream();
            out.write(packet.dealEncode(msg, resultCode, type));
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "send to " + clientIp + " failed: " + e);
        }
    }
}
