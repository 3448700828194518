/*
 * Builds storage paths under a 9ikandian folder on external storage. When that storage is not
 * mounted and writable, it falls back to the internal cache or files directory. Each public path
 * getter ensures its directory exists before returning it, and the data root also gets a .nomedia
 * marker.
 */
package com.rendara.tvservice.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileManager {
	/**
	 * This path is relative to the external root, e.g. a root of /sdcard/ gives
	 * /sdcard/9ikandian/download/apks/.
	 */
	public final static String apkDirectory = "9ikandian" + File.separator
			+ "download" + File.separator + "apks" + File.separator;

	public final static String pluginDirectory = "9ikandian" + File.separator + "Plugins"+File.separator;

	// The root directory of application
	public static String getAppDataDirectory() throws FileNotFoundException {
		String path = getSdCardRoot() + "9ikandian" + File.separator;
		ensureDirectory(path);
		createNoMediaFile(path);
		return path;
	}

	// the images caching directory
	public static String getImagesDirectory(Context context) {
		String path;
		try {
			path = getAppDataDirectory() + "images" + File.separator;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// getAppDataDirectory throws when external storage is unavailable, so images then go
			// to the app cache directory.
			path = context.getCacheDir().getAbsolutePath();
		}

		ensureDirectory(path);
		return path;
	}

	private static void createNoMediaFile(String dir) {
		File noMediaFile = new File(dir, ".nomedia");
		// A .nomedia file makes Android media scanning skip this directory; creation errors are
		// only printed.
		if (null != noMediaFile && !noMediaFile.exists()) {
			try {
				noMediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// the Apks directory
	public static String getApkDirectory(Context context) {
		String path = null;
		try {
			path = getSdCardRoot() + apkDirectory;
		} catch (FileNotFoundException e) {
			// Without writable external storage, APKs go to the app's internal files directory.
			path = context.getFilesDir().getAbsolutePath();
			e.printStackTrace();
		}
		ensureDirectory(path);
		return path;
	}

	/**
	 * Creates missing directories with mkdirs and only logs the outcome, so callers never learn of
	 * a failure; an empty or null path throws RuntimeException.
	 */
	private static void ensureDirectory(String path) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);

			if (!file.exists()) {
				boolean isSuccess = file.mkdirs();
				Log.e("FileManager isSuccess", String.valueOf(isSuccess));
			}
		} else {
			throw new RuntimeException("FileManager:  invalid file path");
		}
	}

	public static boolean isSdCardWritable() {
		boolean isWritable = false;
		// Sd card is mounted?
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			isWritable = Environment.getExternalStorageDirectory().canWrite();
		}
		return isWritable;
	}

	/**
	 * Throws FileNotFoundException unless external storage is mounted, writable and has a
	 * non-empty path. The result ends with a separator, so names can be appended directly.
	 */
	private static String getSdCardRoot() throws FileNotFoundException {
		if (!isSdCardWritable())
			throw new FileNotFoundException("无效Sd卡");
		String sdCardPath = null;
		// Sd card is mounted?
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sdCardPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator;

		}
		if (TextUtils.isEmpty(sdCardPath))
			throw new FileNotFoundException("无效Sd卡");
		return sdCardPath;
	}
	
	//the Plugins directory
	/**
	 * @param context
	 * @return the Plugins directory
	 */
	public static String getPluginDirectory(Context context) {
		String path = null;
		try {
			path = getSdCardRoot() + pluginDirectory;
		} catch (FileNotFoundException e) {
			path = context.getFilesDir().getAbsolutePath();
			e.printStackTrace();
		}
		ensureDirectory(path);
		return path;
	}
	
}
