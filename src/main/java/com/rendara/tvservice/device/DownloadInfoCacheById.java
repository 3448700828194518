/*
 * Keeps DownloadInfo objects in a process-wide static map keyed by download id. Putting an
 * existing id replaces its entry, and an unknown id returns null. The HashMap is not synchronized.
 */
package com.rendara.tvservice.device;

import com.rendara.tvservice.entity.DownloadInfo;

import java.util.HashMap;
import java.util.Map;

public class DownloadInfoCacheById {
	private static Map<Long, DownloadInfo> downloadInfos = new HashMap<Long, DownloadInfo>();

	public static int getCount() {
		return downloadInfos.size();
	}

	public static void removeDownloadInfoById(long downloadId) {
		downloadInfos.remove(downloadId);
	}

	public static void putDownloadInfo(long downloadId, DownloadInfo downloadInfo) {
		downloadInfos.put(downloadId, downloadInfo);
	}

	public static DownloadInfo getDownloadInfoById(long downloadId) {
		return downloadInfos.get(downloadId);
	}
}
