/*
 * Acts on an update check result and stores the must-update flag. When the server's app version
 * code is newer than the running one, it installs an already downloaded valid APK or starts a
 * download through DownloadManagerService. The server's plugin version is kept in a static field,
 * and the plugin step is skipped when the update is mandatory.
 */
package com.rendara.tvservice.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.vivi35.downloadprovider.app.DownloadTaskFinder;

import com.rendara.tvservice.entity.DownloadInfo;
import com.rendara.tvservice.entity.TvAppInfo;
import com.rendara.tvservice.entity.UpdateInfo;
import com.rendara.tvservice.service.DownloadManagerService;

import java.io.File;

public class UpdateManager {

	private final String logTag = UpdateManager.class.getSimpleName();
	private Context context;

	/**
	 * Last plugin version code reported by handleUpdate; -1 until then.
	 */
	public static int plugInVersionCode = -1;

	public UpdateManager(Context context) {
		this.context = context;
	}

	private void startDownload(String appAddress, int versionCode,
			String versionName, int type) {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setDownloadUrl(appAddress);
		downloadInfo.setVersionCode(versionCode);
		downloadInfo.setVersionName(versionName);
		downloadInfo.setType(type);

		// Type 31 targets the plugin directory itself and first deletes any ready plugin jar
		// there; any other type downloads to a versioned APK file.
		File file = null;
		// 31: plugin download, otherwise apk download
		if (type == 31) {
			file = new File(FileManager.getPluginDirectory(context));
			String pluginFileName = PluginConfig.readyPluginFileName;

			File localPluginFile = new File(
					FileManager.getPluginDirectory(context), pluginFileName);
			localPluginFile.delete();
			downloadInfo.setAppName("9i plugin");
		} else {
			file = new File(FileManager.getApkDirectory(context),
					"com.rendara.tvservice_" + versionCode + ".apk");

			downloadInfo.setAppName("9i看点");
		}

		downloadInfo.setDownloadFile(file);

		// start download service
		Intent intent = new Intent(context, DownloadManagerService.class);
		// The download request reaches the service only through these intent extras.
		intent.putExtra("extra_type", "extra_type_download");
		intent.putExtra("extra_download_info", downloadInfo);
		intent.putExtra("extra_ip", "000.000.000.000");
		context.startService(intent);

	}

	/*
	 * Install or download the new apk
	 */
	public void installOrDownload(int newVersionCode, String newVersionName,
			String downloadUrl) {

		// If a download task already uses this file name, the call only logs, so repeated checks
		// start no second download.
		File file = new File(FileManager.getApkDirectory(context),
				AppUtils.getApkName(context.getPackageName(), newVersionCode));

		// Is the new apk download task no finish;
		if (DownloadTaskFinder.findByFileName(context, file.getName()) == null) {
			if (file.exists()) {
				// An existing file is installed only if it validates as an APK; otherwise it is
				// deleted and downloaded again as type 29.
				if (AppUtils.isApkValid(context, file)) {
					AppUtils.installApk(context, file);
				} else {
					file.delete();
					startDownload(downloadUrl, newVersionCode, newVersionName,
							29);
				}

			} else {
				startDownload(downloadUrl, newVersionCode, newVersionName,
						29);
			}

		} else {
			Log.i(logTag, "正在下载更新包");
		}
	}

	public void handleUpdate(UpdateInfo updateInfo) {
		boolean mustUpdate = updateInfo.getMustUpdate();
		int tvVersionCode = updateInfo.getTvVersionCode();
		int plugInVersionCode = updateInfo.getPlugInVersionCode();
		// The local variable shadows the static field, so the class qualifier is needed to store
		// it.
		UpdateManager.plugInVersionCode = plugInVersionCode;

		PluginPrefs.setMustUpdate(context, mustUpdate);

		// 更新9i看点
		if (TvAppInfo.mVersionCode < tvVersionCode) {
			installOrDownload(tvVersionCode, updateInfo.getTvVersionName(),
					updateInfo.getTvAddress());
		}

		Logger.trace(logTag, "save MustUpdate ---> "
				+ PluginPrefs.isMustUpdate(context));

		// The app step above runs regardless of this flag; only the plugin step is skipped when
		// the update is mandatory.
		if (PluginPrefs.isMustUpdate(context)) {
			return;
		}

		// 更新plugin
		String pluginAddress = updateInfo.getPlugInAddress();
		int currentPluginVersionCode = PluginPrefs
				.getPluginVersionCode(context);
		if (currentPluginVersionCode < UpdateManager.plugInVersionCode
				&& !TextUtils.isEmpty(pluginAddress)) {
			// plugin download is not started here
		}

	}

}
