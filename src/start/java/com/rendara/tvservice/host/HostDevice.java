package com.rendara.tvservice.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.PackageStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;

/**
 * Part of the Robolectric host, not of the app: the device that the start and the tests run
 * the app on. It has an SD card, is on Wi-Fi ("HostWifi") with this machine's loopback address,
 * reports the given available memory and reports package sizes.
 */
public final class HostDevice {

    private HostDevice() {
    }

    public static void prepare(Application app, long availableMemory) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifiInfo).setSSID("HostWifi");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = availableMemory;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        reportSize(app.getPackageName(), 4 << 20);
    }

    /**
     * The package manager's report of a package's size, as a device gives it.
     */
    public static void reportSize(String packageName, long codeSize) {
        PackageStats stats = new PackageStats(packageName);
        stats.codeSize = codeSize;
        ReflectionHelpers.<Map<String, PackageStats>>getStaticField(ShadowPackageManager.class, "packageStatsMap")
                .put(packageName, stats);
    }
}
