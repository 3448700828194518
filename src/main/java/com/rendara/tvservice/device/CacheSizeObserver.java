/*
 * Receives package size stats from the system callback and sums cache, data and code sizes. It
 * stores the total, both raw and formatted, on the first AppInfo in the shared registry whose
 * package name matches.
 */
package com.rendara.tvservice.device;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.text.format.Formatter;
import android.util.Log;

import com.rendara.tvservice.appinfo.AppInfoRegistry;
import com.rendara.tvservice.application.TvServiceApp;
import com.rendara.tvservice.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class CacheSizeObserver extends IPackageStatsObserver.Stub {
	/**
	 * Overwritten on every callback, so these fields hold only the last package's figures.
	 */
	private long cacheSize;
	private long dataSize;
	private long codeSize;
	private long totalSize;
	private String logTag = CacheSizeObserver.class.getSimpleName();

	public static List<String> processedPackages = new ArrayList<String>();

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {

		cacheSize = pStats.cacheSize;// 过期缓存
		dataSize = pStats.dataSize;// 数据缓存
		codeSize = pStats.codeSize;// 安装包大小
		String packageName = pStats.packageName;
		totalSize = cacheSize + dataSize + codeSize;

		Log.e(logTag, "packageName--->" + packageName + "\n" + "succeeded--->"
				+ succeeded + "\n" + "cachesize--->" + cacheSize + " \n"
				+ "datasize---->" + dataSize + " \n" + "codeSize---->"
				+ codeSize);

		// Iterates a copy of the list, but the AppInfo objects are the same references, so the
		// updates reach the registry.
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		appInfos.addAll(AppInfoRegistry.getInstance().getAppInfos());

		for (AppInfo appInfo : appInfos) {
			if (packageName.equals(appInfo.getPackageName())) {
				appInfo.setAppSize(Formatter.formatFileSize(
						TvServiceApp.appContext, totalSize));
				appInfo.setSize(totalSize);
				Log.e(logTag, "taotalSize:" + totalSize);
				break;
			}
		}

		// Appended even when succeeded is false or no AppInfo matched.
		processedPackages.add(pStats.packageName);
	}

}
