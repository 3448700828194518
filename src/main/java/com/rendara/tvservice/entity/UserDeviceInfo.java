/*
 * Public-field record of device and usage details: hardware, memory and disk figures as strings,
 * system version, the installed-app list, running processes, network type and install metadata.
 */
package com.rendara.tvservice.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息
 */
public class UserDeviceInfo {

    public String macAddress;
    public String CPU;
    public String usedCPU;
    public String GPU;
    public String usedGPU;
    public String totalMemory;
    public String remainMemory;
    public String totalDiskSpace;
    public String remainDiskSpace;
    public String MacIMEI;
    /**
     * Defaults to "tv"; every other field starts null or 0 until assigned.
     */
    public String infoType = "tv";
    public String scrResolution;
    public String sysVersion;
    public String sysUUID;
    /**
     * Starts null; no list is created here.
     */
    public List<AllAppInfo> appInfoList; //应用列表集合
    public ArrayList<String> runningAppProcessInfos; //获取正在运行的后台服务
    public String cellphoneNumber;
    public String business; //本次更新的业务类型
    public int networkType;//表示当前wifi还是流动网络
    public String installResourceType;
    public String installResourceNumber;
    public String installTime;
    public String firstInstallTime;
    public String jitvCurrVersionCode; //jitv当前版本的versionCode
    public String jitvOlderVersionCode; //jitv上一版本的versionCode
    public String phoneType;
    public String brand; //品牌
}
