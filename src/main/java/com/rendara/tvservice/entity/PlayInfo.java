/*
 * Serializable record of one playback item: the app to use (id, package, name, version, download
 * URL, size) and the video to play (id, play mode, type, selected episode). BasePacket carries a
 * list of these. Its field names and types match the app fields on DownloadInfo and the video
 * fields on PlayDownloadInfo.
 */
package com.rendara.tvservice.entity;

import java.io.Serializable;

/**
 * 播放的信息
 */
public class PlayInfo implements Serializable{

    private String appId;
    private String packageName;
    private String appName;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String videoId;         //对应的播放影片的videoId
    /**
     * Primitive int, so it reads 0 when no value was set, and 0 cannot be told apart from unset.
     */
    private int playType;           //影片播放模式
    private String videoType;       //影片类型
    private String videoNum;        //选择集
    /**
     * Primitive long, so an unset size reads 0 rather than null.
     */
    private long appSize;           //应用大小

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public long getAppSize() {
        return appSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPlayType() {
        return playType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public String getVideoType() {
        return videoType;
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

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order; a null string shows as the text null
        // inside the quotes, for example appId='null'.
        return "PlayInfo{" +
                "appId='" + appId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", videoId='" + videoId + '\'' +
                ", playType=" + playType +
                ", videoType='" + videoType + '\'' +
                ", videoNum='" + videoNum + '\'' +
                ", appSize=" + appSize +
                '}';
    }
}
