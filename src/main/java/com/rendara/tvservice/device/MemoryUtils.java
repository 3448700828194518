package com.rendara.tvservice.device;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MemoryUtils {
	private static final String logTag = MemoryUtils.class.getSimpleName();

	/*
	 * Get total memory size of device(Bytes) from /proc/meminfo
	 * @return memSize is the value of the first line of /proc/meminfo in bytes
	 */
	public static long getTotalMemory() {
		long memSize = 0;

		// /proc/meminfo
		String path = "/proc/meminfo";
		try {
			FileReader fileReader = new FileReader(path);
			BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);

			String line = bufferedReader.readLine();

			String[] tempArray = line.split("\\s+");
			memSize = Integer.valueOf(tempArray[1]);

			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// unit :KB-->bytes
		memSize *= 1024;
		return memSize;
	}

	/*
	 * Get available memory by android SDK interface.
	 * @param context
	 * @return availableMemory
	 */
	public static long getAvailableMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(outInfo);

		return outInfo.availMem;
	}

	/*
	 * Kill background apps which each importance value is greater than 200,
	 * and this method return the total number and killed number in the second
	 * , in the first place is the total number .
	 * @param context
	 * @return totalBackground and killedBackground
	 */
	public static int[] killBackgroundApps(Context context) {
		int totalBackground = 0;
		int killedBackground = 0;

		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = new ArrayList<ActivityManager.RunningAppProcessInfo>();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		appProcessInfos.addAll(activityManager.getRunningAppProcesses());

		for (int i = 0; i < appProcessInfos.size(); i++) {
			ActivityManager.RunningAppProcessInfo appProcessInfo = appProcessInfos
					.get(i);

			Log.e(logTag, "process name : " + appProcessInfo.processName);
			Log.e(logTag, "importance : " + appProcessInfo.importance);

			if (appProcessInfo.processName.equals("com.rendara.tvservice")) {
				continue;
			}

			if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {

				for (String pkg : appProcessInfo.pkgList) {
					Logger.info(logTag, "It will be killed, package name : " + pkg);

					activityManager.killBackgroundProcesses(pkg);

					totalBackground++;
					killedBackground++;
				}

			} else {
				for (String pkg : appProcessInfo.pkgList) {

					Log.e(logTag, "It not be killed, package name : " + pkg);

					totalBackground++;
				}
			}
		}

		return new int[] { totalBackground, killedBackground };
	}
}
