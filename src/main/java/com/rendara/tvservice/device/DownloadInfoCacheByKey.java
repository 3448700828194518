/*
 * Keeps DownloadInfo objects in a process-wide static HashMap keyed by string. A repeated key
 * replaces the earlier entry, an unknown key yields null, and access is not synchronized.
 */
package com.rendara.tvservice.device;

import com.rendara.tvservice.entity.DownloadInfo;

import java.util.HashMap;

public class DownloadInfoCacheByKey {
    private static HashMap<String, DownloadInfo> downloadInfosByKey = new HashMap<String, DownloadInfo>();

    public static void removeDownloadInfoByKey(String key) {
        downloadInfosByKey.remove(key);
    }
    
    public static void putDownloadInfoByKey(String key, DownloadInfo downloadInfo ) {
        downloadInfosByKey.put(key, downloadInfo);
    }
    
    public static DownloadInfo getDownloadInfoByKey(String key) {
        return downloadInfosByKey.get(key);
    }
}
