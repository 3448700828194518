package com.rendara.tvservice.device;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

import com.rendara.tvservice.db.bean.AppInfoBean;
import com.rendara.tvservice.packet.IsPlayingPacket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Package, install and foreground-activity helpers.
 */
public class AppUtils {

    /**
     * This app's own package info, or null when the package manager does not know it.
     */
    public static PackageInfo getSelfPackageInfo(Context context) {
        return getPackageInfo(context, context.getPackageName());
    }

    public static int getSelfVersionCode(Context context) {
        PackageInfo packageInfo = getSelfPackageInfo(context);
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The package's info, or null when it is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Draws the icon into a bitmap of its own size and writes it as a PNG file at path.
     */
    public static void saveIcon(Drawable drawable, String path) {
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The file name under which the apk of this version is downloaded, e.g.
     * "com.example_12.apk".
     */
    public static String getApkName(String packageName, int versionCode) {
        return packageName + "_" + versionCode + ".apk";
    }

    /**
     * True when the file is an apk that the package manager can read.
     */
    public static boolean isApkValid(Context context, File file) {
        return context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0) != null;
    }

    /**
     * Hands the apk to the system's package installer.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the package's launcher activity; false when it has none.
     */
    public static boolean launchApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = pm.getLeanbackLaunchIntentForPackage(packageName);
        }
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * The installed version code, or -1 when the package is not installed.
     */
    public static int getInstalledVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }

    /**
     * One row per package that has a launcher activity; the icon column holds
     * "packageName_versionCode", the name under which AppInfoRecorder saves the icon.
     */
    public static List<AppInfoBean> getLaunchableApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfoBean> apps = new ArrayList<AppInfoBean>();
        List<String> packageNames = new ArrayList<String>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            PackageInfo packageInfo = getPackageInfo(context, packageName);
            if (packageInfo == null || packageNames.contains(packageName)) {
                continue;
            }
            packageNames.add(packageName);
            apps.add(new AppInfoBean(null, packageName, info.loadLabel(pm).toString(),
                    packageInfo.versionCode + "", packageInfo.versionName,
                    packageName + "_" + packageInfo.versionCode));
        }
        return apps;
    }

    private static ComponentName getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        return tasks.get(0).topActivity;
    }

    /**
     * True when the activity in front has one of the given class names.
     */
    public static boolean isTopActivityIn(Context context, List<String> activityNames) {
        ComponentName top = getTopActivity(context);
        return top != null && activityNames.contains(top.getClassName());
    }

    /**
     * Playing when the activity in front is one of the given players; appId is its package.
     */
    public static IsPlayingPacket buildPlayingPacket(Context context, List<String> activityNames) {
        IsPlayingPacket packet = new IsPlayingPacket();
        ComponentName top = getTopActivity(context);
        if (top != null && activityNames.contains(top.getClassName())) {
            packet.setPlaying(true);
            packet.setAppId(top.getPackageName());
        }
        return packet;
    }
}
