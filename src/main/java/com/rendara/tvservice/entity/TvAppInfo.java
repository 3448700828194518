/*
 * Process-wide static copy of this app's package name, version name and version code, plus a
 * device id. init(Context) fills these from AppUtils and the context, and the fields stay null or
 * 0 until init runs.
 */
package com.rendara.tvservice.entity;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.rendara.tvservice.device.AppUtils;

/**
 * jitv的一些配置
 */
public class TvAppInfo {

    public static String mPackageName;
    public static String mVersionName;
    public static String mDevId;
    public static int mVersionCode;

    /**
     * 初始化
     * @param context 上下文环境
     */
    public static void init(Context context){
        PackageInfo packageInfo = AppUtils.getSelfPackageInfo(context);
        mPackageName = context.getPackageName();
        mVersionName = packageInfo.versionName;
        mVersionCode = packageInfo.versionCode;
        mDevId = AppUtils.getDeviceId(context);
    }

}
