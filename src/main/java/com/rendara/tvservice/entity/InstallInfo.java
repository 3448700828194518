/*
 * Serializable record of one install request: app id and name, the client IP that sent it, a
 * control type and the File to install. The single constructor sets all five values together.
 */
package com.rendara.tvservice.entity;

import java.io.File;
import java.io.Serializable;

/**
 * 安装的信息
 */
public class InstallInfo implements Serializable{
    private String appId;
    private String clientIp;
    private String appName;
    private int controltype;
    /**
     * There is no setter for file, so it keeps the value passed to the constructor; toString also
     * leaves it out.
     */
    private File file;
    /**
     * This is the only constructor, so every instance needs all five values up front; nulls are
     * stored as given.
     */
    public InstallInfo(String appId, String clientIp, String appName, int controltype, File file) {
        this.appId = appId;
        this.clientIp = clientIp;
        this.appName = appName;
        this.controltype = controltype;
        this.file = file;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getClientIp() {
        return clientIp;
    }

    public int getControltype() {
        return controltype;
    }

    public File getFile() {
        return file;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setControltype(int controltype) {
        this.controltype = controltype;
    }

    @Override
    public String toString() {
        return "InstallInfo{" +
                "appId='" + appId + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", appName='" + appName + '\'' +
                ", controltype=" + controltype +
                '}';
    }
}
