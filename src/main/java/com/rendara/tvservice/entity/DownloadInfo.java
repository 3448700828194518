/*
 * Serializable record of one app download: app identity and version, download URL, size, type, the
 * local File, the requesting client's IP, a Long download id and an icon URL. The two constructors
 * differ only in whether clientIp is set at creation. Every other field starts at its Java default
 * (null, 0 or 0L) until its setter runs. toString prints all twelve fields, starting with
 * downloadId.
 */
package com.rendara.tvservice.entity;

import java.io.File;
import java.io.Serializable;

/**
 * 升级的实体类
 */
public class DownloadInfo implements Serializable{
    private String appId;           //应用编码
    private String packageName;     //包名
    private int versionCode;        //版本号
    private String versionName;     //版本名
    private String appName;         //应用名称
    private String downloadUrl;     //下载路径
    private int type;               //类型
    private long appSize;           //应用大小
    /**
     * java.io.File is itself Serializable, so this field is written out with the rest of the
     * object when it is serialized.
     */
    private File downloadFile;          //下载的文件
    private String clientIp;        //发出指令的客户端ip
    /**
     * Boxed Long, so it stays null until setDownloadId runs, and unboxing getDownloadId() into a
     * long before then throws NullPointerException.
     */
    private Long downloadId;        //下载的id
    private String panelUrl;        //应用图标的Url

    /**
     * Sets only clientIp; PlayDownloadInfo's constructor reaches this one through super.
     */
    public DownloadInfo(String clientIp) {
        this.clientIp = clientIp;
    }

    /**
     * Leaves clientIp null until setClientIp runs.
     */
    public DownloadInfo() {
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public long getAppSize() {
        return appSize;
    }

    public String getClientIp() {
        return clientIp;
    }

    public File getDownloadFile() {
        return downloadFile;
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPanelUrl() {
        return panelUrl;
    }

    public int getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setDownloadFile(File downloadFile) {
        this.downloadFile = downloadFile;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPanelUrl(String panelUrl) {
        this.panelUrl = panelUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Concatenates every field; null references print as the text null, and downloadFile
        // prints through File.toString, which gives its path.
        return "DownloadInfo{" +
                "downloadId=" + downloadId +
                ", appId='" + appId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", appName='" + appName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", type=" + type +
                ", appSize=" + appSize +
                ", downloadFile=" + downloadFile +
                ", clientIp='" + clientIp + '\'' +
                ", panelUrl='" + panelUrl + '\'' +
                '}';
    }
}
