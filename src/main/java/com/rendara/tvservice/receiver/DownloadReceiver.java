/*
 * Reacts to download broadcasts, acting on completion, failure, progress and start only when
 * DownloadInfoCacheById holds an entry for the broadcast's "extra_download_id". Completion and
 * failure drop that entry and its package from DownloadManagerService.downloadIds, then dismiss
 * the shared ProgressNotification once no tracked download remains. A completed file is routed by
 * the entry's type to a local APK install, to moveDownloadedPlugin, or to the socket client
 * registered under the entry's client IP. Progress refreshes the notification and, for one type,
 * reports the percentage to that client; start and pause only give feedback or log.
 */
package com.rendara.tvservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.vivi35.downloadprovider.app.DownloadHelper;

import com.rendara.tvservice.playconfig.PlayClassRegistry;
import com.rendara.tvservice.device.AppUtils;
import com.rendara.tvservice.device.DownloadInfoCacheById;
import com.rendara.tvservice.device.FileManager;
import com.rendara.tvservice.device.Logger;
import com.rendara.tvservice.device.Feedback;
import com.rendara.tvservice.device.PluginConfig;
import com.rendara.tvservice.device.PluginPrefs;
import com.rendara.tvservice.device.SoundPlayer;
import com.rendara.tvservice.device.UpdateManager;
import com.rendara.tvservice.notification.ProgressNotification;
import com.rendara.tvservice.entity.DownloadInfo;
import com.rendara.tvservice.packet.RespDownloadStatus;
import com.rendara.tvservice.service.DownloadManagerService;
import com.rendara.tvservice.service.SocketRequestThread;
import com.rendara.tvservice.service.clients.BannerCountHelper;

import java.io.File;

/**
 * 下载广播接收器
 * 当下载失败，开始下载、正在下载以及下载完成的时候被触发
 */

public class DownloadReceiver extends BroadcastReceiver {

    private final String tag = DownloadReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions other than the five listed fall through with no effect.
        switch (intent.getAction()) {
            case "android.intent.action.DOWNLOAD_COMPLETE": {
                //下载完成
                long downloadId = intent.getLongExtra("extra_download_id", -1);
                DownloadInfo downloadInfo = DownloadInfoCacheById.getDownloadInfoById(downloadId);
                if (downloadInfo != null) {
                    String ip = downloadInfo.getClientIp();
                    int type = downloadInfo.getType();
                    File file = downloadInfo.getDownloadFile();
                    String packageName = downloadInfo.getPackageName();
                    String appName = downloadInfo.getAppName();
                    // The bar is forced to 100 of 100 first, so the last state shown is complete
                    // even when other downloads keep the notification open.
                    ProgressNotification.getInstance(context).updateProgress("正在下载" + appName + " " + 100 + "%", 100, 100);
                    Logger.info(tag, appName + "下载完成");
                    // Removal must precede the count check: with one download left, removing it
                    // makes getCount() 0 and the notification closes, while checking first would
                    // leave it up.
                    DownloadInfoCacheById.removeDownloadInfoById(downloadId);
                    DownloadManagerService.downloadIds.remove(packageName);
                    if (DownloadInfoCacheById.getCount() == 0) {
                        ProgressNotification.getInstance(context).dismiss();
                    }

                    // Type 29 installs on this device and type 31 replaces the player plugin;
                    // every other type hands the entry to the remote client's installApk.
                    if (type == 29) {
                        AppUtils.installApk(context, file);
                    } else if (type == 31) {
                        moveDownloadedPlugin(context, file);
                    } else {
                        Log.e(tag, "download success -- player");
                        // With no client registered for the IP, only an error is logged and the
                        // downloaded file stays where it is.
                        SocketRequestThread client = BannerCountHelper.getInstance().getClient(ip);
                        if (client != null) {
                            client.installApk(downloadInfo, 10086);
                        } else {
                            Log.e(tag, "client == null");
                        }
                    }

                }

                break;
            }
            case "android.intent.action.DOWNLOAD_FAILED": {
                //下载失败
                Log.i(tag, "ACTION_DOWNLOAD_FAILED --- 下载失败");
                long downloadId = intent.getLongExtra("extra_download_id", -1);
                DownloadInfo downloadInfo = DownloadInfoCacheById.getDownloadInfoById(downloadId);
                if (downloadInfo != null) {
                    // Same removal-before-count order as the completion branch, so the
                    // notification closes after the last tracked download ends.
                    DownloadInfoCacheById.removeDownloadInfoById(downloadId);
                    DownloadManagerService.downloadIds.remove(downloadInfo.getPackageName());
                    String appName = downloadInfo.getAppName();

                    if (DownloadInfoCacheById.getCount() == 0) {
                        ProgressNotification.getInstance(context).dismiss();
                    }
                    // 下载记录仍存在则为失败，否则为用户取消
                    if (DownloadHelper.getDownload(context, downloadId) != null) {
                        Toast.makeText(context, "\"" + appName + "\"下载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "取消下载！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "android.intent.action.DOWNLOAD_PROGRESS_UPDATE": {
                //下载进度更新
                long downloadId = intent.getLongExtra("extra_download_id", -1);
                DownloadInfo downloadInfo = DownloadInfoCacheById.getDownloadInfoById(downloadId);
                if (downloadInfo != null) {
                    int type = downloadInfo.getType();
                    String ip = downloadInfo.getClientIp();
                    // Type 31 downloads skip this branch, so plugin downloads show no progress bar
                    // and send no report.
                    if (type != 31) {
                        long currDownBytes = intent.getLongExtra("extra_download_curr_bytes", 0);
                        long totalDownBytes = intent.getLongExtra("extra_download_total_bytes", 0);
                        // A missing total extra defaults to 0; such broadcasts are skipped, which
                        // also avoids dividing by zero.
                        if (totalDownBytes != 0) {
                            // Integer math truncates: 512 of 2048 bytes gives 25, and 2047 of 2048
                            // gives 99, so an unfinished download never shows 100.
                            long progress = currDownBytes * 100 / totalDownBytes;
                            Log.i(tag, downloadInfo.getAppName() + "-------------");
                            Log.i(tag, progress + "%");
                            Log.i(tag, currDownBytes+"");
                            Log.i(tag, totalDownBytes+"");
                            Log.i(tag, "\n");

                            ProgressNotification.getInstance(context).updateProgress("正在下载" + downloadInfo.getAppName() + " " + progress + "%", currDownBytes, totalDownBytes);

                            SocketRequestThread client = BannerCountHelper.getInstance().getClient(ip);

                            if (client != null) {

                                // Only type 32 reports progress to the client, as response code 15
                                // with the percentage narrowed to int; other types update only the
                                // notification.
                                if (type == 32) {
                                    RespDownloadStatus respDownloadStatus = new RespDownloadStatus();
                                    respDownloadStatus.cloneDownloadInfo(downloadInfo, (int) progress, 1);
                                    client.sendResponse("更新桌面应用下载进度", 1, 15, respDownloadStatus);
                                }
                            }
                        }

                    }

                }
                break;
            }

            case "android.intent.action.DOWNLOAD_RUNNING_START": {
                //开始下载
                long downloadId = intent.getLongExtra("extra_download_id", -1);
                DownloadInfo downloadInfo = DownloadInfoCacheById.getDownloadInfoById(downloadId);
                if (downloadInfo != null) {

                    // A panel URL that is null or the literal text "null" selects the plain
                    // downloading sound, any other value the game sound; the string comparison is
                    // null-safe.
                    if ("null".equals(downloadInfo.getPanelUrl()) || downloadInfo.getPanelUrl() == null) {
                        Feedback.playSoundAndToast(context, SoundPlayer.downloadingPlaySound, "正在下载" + downloadInfo.getAppName());
                    } else {
                        Feedback.playSoundAndToast(context, SoundPlayer.downloadingGameSound, "正在下载" + downloadInfo.getAppName());
                    }
                    Log.i(tag, "开始下载 --> " + downloadInfo.getAppName());
                }
                break;
            }
            case "android.intent.action.DOWNLOAD_PAUSED": {
                //下载暂停
                // The pause reason is only logged. No cache entry or notification changes here.
                long code = intent.getLongExtra("extra_download_reason", 4L);
                Log.i(tag, "下载暂停action_paused code: " + code);
                break;
            }
        }

    }

    /**
     * Removes any file already named PluginConfig.pluginFileName in the plugin directory, renames
     * the download to that name, saves UpdateManager.plugInVersionCode as the stored plugin
     * version, then deletes plugin.dex from the app's data directory and sets the shared
     * PlayClassRegistry.classLoader to null.
     */
    private void moveDownloadedPlugin(Context c, File src) {
        File dir = new File(FileManager.getPluginDirectory(c));
        File des = new File(dir, PluginConfig.pluginFileName);
        // File.renameTo behaves differently across platforms when the target exists, so the old
        // file is deleted first.
        des.delete();
        src.renameTo(new File(FileManager.getPluginDirectory(c), PluginConfig.pluginFileName));
        PluginPrefs.savePluginVersionCode(c, UpdateManager.plugInVersionCode);
        Logger.trace(tag, "maxPlayPlugin_versionCode: " + UpdateManager.plugInVersionCode);
        File pluginClassFile = new File("/data/data/" + c.getPackageName() + "/plugin.dex");
        boolean deleteDex = pluginClassFile.delete();
        PlayClassRegistry.classLoader = null;
        Log.e(tag, "delete: " + deleteDex);
    }
}
