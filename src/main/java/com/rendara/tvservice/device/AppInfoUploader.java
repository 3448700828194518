/*
 * Collects this device's hardware, memory, OS and identity data plus one record per installed
 * package. It serializes them with Gson and posts the JSON to the server as a form field. The GPU
 * text comes from a static field that setGpuInfo fills separately. If uploadAppInfo runs before
 * setGpuInfo, the upload carries no GPU value.
 */
package com.rendara.tvservice.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.rendara.tvservice.entity.AllAppInfo;
import com.rendara.tvservice.entity.UserDeviceInfo;
import com.rendara.tvservice.net.HttpRequestData;
import com.rendara.tvservice.net.RequestManager;
import com.rendara.tvservice.net.request.TextRequest;

import java.util.ArrayList;

/**
 * Uploads this TV's device info and installed apps to the server.
 */
public class AppInfoUploader {

    /**
     * Static, so its value is shared by all instances and kept for the life of the process.
     */
    private static String gpuInfo;

    private final Context context;

    public AppInfoUploader(Context context) {
        this.context = context;
    }

    /**
     * The GL renderer text, reported once the GL surface has been created.
     */
    public static void setGpuInfo(String gpu) {
        gpuInfo = gpu;
    }

    /**
     * Posts the device info as JSON in the form field "userDeviceInfo".
     */
    public void uploadAppInfo() {
        UserDeviceInfo info = new UserDeviceInfo();
        info.macAddress = NetworkUtils.getWifiMacAddress(context);
        info.CPU = Build.HARDWARE;
        info.GPU = gpuInfo;
        info.totalMemory = String.valueOf(MemoryUtils.getTotalMemory());
        info.remainMemory = String.valueOf(MemoryUtils.getAvailableMemory(context));
        info.sysVersion = Build.VERSION.RELEASE;
        info.sysUUID = AppUtils.getDeviceId(context);
        info.brand = Build.BRAND;
        info.jitvCurrVersionCode = String.valueOf(AppUtils.getSelfVersionCode(context));
        info.appInfoList = new ArrayList<AllAppInfo>();
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks only for the basic package fields, which are all that is read here.
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            AllAppInfo app = new AllAppInfo();
            app.packageName = packageInfo.packageName;
            app.versionName = packageInfo.versionName;
            app.versionCode = String.valueOf(packageInfo.versionCode);
            // Without applicationInfo, the name and system flag are skipped, and those two fields
            // stay unset for that package.
            if (packageInfo.applicationInfo != null) {
                app.appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                // A package in the system image gets true, and a user-installed app gets false.
                app.isBoot = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            }
            info.appInfoList.add(app);
        }

        HttpRequestData data = new HttpRequestData();
        data.method = Request.Method.POST;
        data.url.append(RequestManager.serverBase() + "/jitvui/action/Video/uploadInfo.action");
        // The whole info object, app list included, becomes one JSON string in this single form
        // field.
        data.params.put("userDeviceInfo", new Gson().toJson(info));
        RequestManager.addRequest(new TextRequest(data, null, null), this);
    }
}
