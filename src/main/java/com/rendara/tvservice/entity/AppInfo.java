package com.rendara.tvservice.entity;

/**
 * One installed app in the list that the phone pages through.
 */
public class AppInfo {

    private String appName;
    private String packageName;
    /**
     * URL of the app's icon on this TV's HTTP server.
     */
    private String appIcon;
    /**
     * Formatted size text, null until CacheSizeObserver reports it.
     */
    private String appSize;
    private long size;

    public AppInfo() {
    }

    public AppInfo(String appName, String packageName, String appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
