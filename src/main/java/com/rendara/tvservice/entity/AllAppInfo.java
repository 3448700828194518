/*
 * Public-field record of one app's name, package, version strings and a boolean flag.
 */
package com.rendara.tvservice.entity;

public class AllAppInfo{
    public String appName;
    public String packageName;
    public String versionName;
    public String versionCode;
    public boolean isBoot;
}
