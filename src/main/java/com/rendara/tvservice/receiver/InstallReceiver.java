/*
 * Handles package added, removed and replaced broadcasts, taking the package name from the data
 * URI's scheme-specific part, so "package:com.example.app" yields "com.example.app". A
 * DownloadInfo cached under that name marks an install this service started; without one, type
 * stays -1. Adds of tracked packages notify the originating socket client according to type,
 * delete the APK, drop the cache entry and show a short overlay prompt through ShowPromptTask and
 * HidePromptTask. Removals that are neither tracked nor replacements are reported to every
 * connected client; replacements only log.
 */
package com.rendara.tvservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendara.tvservice.R;
import com.rendara.tvservice.appinfo.AppInfoRegistry;
import com.rendara.tvservice.device.AppInfoRecorder;
import com.rendara.tvservice.device.AppUtils;
import com.rendara.tvservice.device.DownloadInfoCacheByKey;
import com.rendara.tvservice.device.Logger;
import com.rendara.tvservice.device.ServiceStarter;
import com.rendara.tvservice.notification.DownloadProgressNotification;
import com.rendara.tvservice.notification.ViewOverlayManager;
import com.rendara.tvservice.entity.AppInfo;
import com.rendara.tvservice.entity.DownloadInfo;
import com.rendara.tvservice.packet.RespInstall;
import com.rendara.tvservice.packet.UninstallSuccessPacket;
import com.rendara.tvservice.service.SocketRequestThread;
import com.rendara.tvservice.service.clients.BannerCountHelper;

import java.io.File;

/**
 * 安装广播接收器
 * 应用安装、卸载、替换时被触发
 */

public class InstallReceiver extends BroadcastReceiver {

    private final String tag = InstallReceiver.class.getSimpleName();
    /**
     * Handler() binds to the Looper of the thread that creates the receiver, so both prompt tasks
     * run on that thread in posting order.
     */
    private Handler handler = new Handler();
    private AppInfoRecorder installRecords = new AppInfoRecorder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri uri = intent.getData();
        String packageName = uri.getSchemeSpecificPart();
        DownloadInfo downloadInfo = DownloadInfoCacheByKey.getDownloadInfoByKey(packageName);
        int type = -1;
        if (downloadInfo != null) {
            type = downloadInfo.getType();
        }
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
            //安装了新的程序
            new ServiceStarter().start(context);
            Logger.trace(tag, "ACTION_PACKAGE_ADDED");
            installRecords.saveAppInfo(context, packageName);
            Logger.info(tag, "add packageName: " + packageName);
            // Type -1 means no cached download, so the package is recorded above but gets no
            // notification change, client reply, file deletion or prompt.
            if (type == -1) {
                Logger.info(tag, "发现非通过9i安装的应用: packageName -->>" + packageName);
                return;
            }

            DownloadProgressNotification.getInstance(context).dismiss();
            String ip = downloadInfo.getClientIp();
            String appName = downloadInfo.getAppName();

            ViewOverlayManager overlay = null;
            File apkFile = downloadInfo.getDownloadFile();
            // Type 23 launches the app even with no client connected, since the launch sits
            // outside the null check; types other than 1, 23 and 32 send nothing but still get the
            // cleanup below.
            if (type == 1) {
                SocketRequestThread client = BannerCountHelper.getInstance().getClient(ip);
                if (client != null) {
                    client.autoPlay(downloadInfo);
                }
            } else if (type == 23) {
                SocketRequestThread client = BannerCountHelper.getInstance().getClient(ip);
                if (client != null) {
                    RespInstall respInstall = new RespInstall();
                    respInstall.cloneDownloadInfo(downloadInfo, RespInstall.INSTALL_STATUS_SUCCESS);
                    client.sendResponse("安装成功（启动）", 1, 11, respInstall);
                    client.sendResponse("Open Success", 1, 26, respInstall);
                }
                AppUtils.launchApp(context, packageName);
            } else if (type == 32) {
                SocketRequestThread client = BannerCountHelper.getInstance().getClient(ip);
                if (client != null) {
                    RespInstall respInstall = new RespInstall();
                    respInstall.cloneDownloadInfo(downloadInfo, RespInstall.INSTALL_STATUS_SUCCESS);
                    client.sendResponse("安装成功（更新桌面应用）", 1, 11, respInstall);
                }
            }
            //删除安装包
            deleteInstallFile(apkFile);
            // Once removed, a later removal broadcast for this package finds no entry and can
            // count as a real uninstall.
            DownloadInfoCacheByKey.removeDownloadInfoByKey(packageName);
            overlay = new ViewOverlayManager(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.notification_prompt, null);
            ((TextView) view.findViewById(R.id.tv_info_notification_prompt)).setText("已自动删除" + appName + "安装包");


            // Show is posted before hide on the same handler, so the view is added first and
            // removed about 2000 ms later.
            handler.post(new ShowPromptTask(this, overlay, view));
            handler.postDelayed(new HidePromptTask(this, overlay, view), 2000);
        }
        else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
            //卸载了程序
            Logger.trace(tag, "ACTION_PACKAGE_REMOVED");
            new ServiceStarter().start(context);
            DownloadInfo info = DownloadInfoCacheByKey.getDownloadInfoByKey(packageName);
            // An update of an outside app sends this with EXTRA_REPLACING before ACTION_PACKAGE_ADDED;
            // the app stays installed.
            if (info == null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // 9i不触发
                installRecords.removeAppInfo(context, packageName);
                // Only packages known to AppInfoRegistry are announced, since the packet carries
                // the registry's app name.
                AppInfo appInfo = AppInfoRegistry.getInstance().findByPackageName(packageName);
                if (appInfo != null) {
                    // 通知所有已连接的客户端
                    UninstallSuccessPacket respUninstallSuccess = new UninstallSuccessPacket(appInfo.getAppName(), packageName);
                    // Each key of the client map is looked up again through getClient, and entries
                    // that come back null are skipped.
                    for (String ip : BannerCountHelper.getInstance().getClientMap().keySet()) {
                        SocketRequestThread client = BannerCountHelper.getInstance().getClient(ip);
                        if (client != null) {
                            client.sendResponse("unstall success!", 1, 27, respUninstallSuccess);
                        }
                    }
                }

            }


        }
        else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED))
        {
            //程序更新
            Logger.trace(tag, "ACTION_PACKAGE_REPLACED");


        }
    }

    private void deleteInstallFile(File file) {
        // A download with no file is skipped instead of failing.
        if (file != null) {
            file.delete();
        }
    }
}
