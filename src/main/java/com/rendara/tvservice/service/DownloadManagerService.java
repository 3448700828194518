package com.rendara.tvservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.rendara.tvservice.device.DownloadInfoCacheById;
import com.rendara.tvservice.device.DownloadInfoCacheByKey;
import com.rendara.tvservice.entity.DownloadInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.vivi35.downloadprovider.app.DownloadHelper;

/**
 * Starts the downloads asked for with extra_type "extra_type_download": the DownloadInfo in
 * extra_download_info is fetched into its download file and recorded under its download id and
 * its package name, where DownloadReceiver and InstallReceiver find it.
 */
public class DownloadManagerService extends Service {
    private static final String TAG = DownloadManagerService.class.getSimpleName();

    /**
     * Download ids of the running downloads, keyed by package name.
     */
    public static Map<String, Long> downloadIds = Collections.synchronizedMap(new HashMap<String, Long>());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "extra_type_download".equals(intent.getStringExtra("extra_type"))) {
            DownloadInfo info = (DownloadInfo) intent.getSerializableExtra("extra_download_info");
            if (info.getClientIp() == null) {
                info.setClientIp(intent.getStringExtra("extra_ip"));
            }
            if (downloadIds.containsKey(info.getPackageName())) {
                Log.i(TAG, info.getAppName() + " is already downloading");
            } else {
                long id = DownloadHelper.startDownload(this, info.getDownloadUrl(), info.getDownloadFile());
                info.setDownloadId(id);
                DownloadInfoCacheById.putDownloadInfo(id, info);
                DownloadInfoCacheByKey.putDownloadInfoByKey(info.getPackageName(), info);
                downloadIds.put(info.getPackageName(), id);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
