/*
 * Carries one play request: a set of app and video fields that decode fills from a JSON string and
 * encode writes back into a JSON object. The public dealDecode and dealEncode pass their arguments
 * to preDecode and preEncode, which are inherited from BaseDealPacket. decode and encode are the
 * overrides that move data between this object and JSON. The packet type is a static field, so all
 * instances share one value, and encode writes it under the key type. The play classes in this
 * package read the getters, mainly getVideoId, getVideoNum, getPackageName and getVideoType, to
 * build their launch intents.
 */
package com.rendara.tvservice.packet;

import com.rendara.tvservice.device.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPlayPacket extends BaseDealPacket{

    /**
     * Static, so one setType call changes the type that every NewPlayPacket writes in encode,
     * including instances created earlier.
     */
    private static int type = 1;

    public static int getType() {
        return type;
    }

    public static void setType(int type) {
        NewPlayPacket.type = type;
    }

    private String appId;
    private String packageName;
    private String appName;
    /**
     * Shadowed by the versionCode parameter of dealDecode and decode, which is why decode assigns
     * it through this.
     */
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String videoId;
    private int playType;
    private String videoType;
    private String videoNum;
    /**
     * Filled by decode and returned by getAppSize, but encode does not write it.
     */
    private long appSize;
    private String playName;
    private String url;
    private String id;

    /**
     * Passes all three arguments unchanged to the inherited preDecode.
     */
    @Override
    public void dealDecode(int versionCode, int type, String data) {
        preDecode(versionCode, type, data);
    }

    @Override
    public byte[] dealEncode(String msg, int resultCode, int type) {
        return preEncode(msg, resultCode, type);
    }

    @Override
    void decode(int versionCode, int type, String data) {
        // Parses the whole string into a separate instance and copies its 14 instance fields into
        // this one. This object keeps its identity, while every field is overwritten with whatever
        // the parsed instance holds.
        NewPlayPacket playPacket = GsonUtils.fromJson(data, NewPlayPacket.class);
        appId = playPacket.getAppId();
        packageName = playPacket.getPackageName();
        appName = playPacket.getAppName();
        // this is required here: a plain versionCode would name the method parameter and leave the
        // field unchanged.
        this.versionCode = playPacket.getVersionCode();
        versionName = playPacket.getVersionName();
        downloadUrl = playPacket.getDownloadUrl();
        videoId = playPacket.getVideoId();
        playType = playPacket.getPlayType();
        videoType = playPacket.getVideoType();
        videoNum = playPacket.getVideoNum();
        appSize = playPacket.getAppSize();
        playName = playPacket.getPlayName();
        url = playPacket.getUrl();
        id = playPacket.getId();
    }

    @Override
    void encode(JSONObject jsonObject) {
        try {
            // Writes the shared static type, not the type argument passed to dealEncode.
            jsonObject.put("type", type);
            // In Android's org.json, put with a null value removes the key, so null string fields
            // are left out of the output instead of being written as JSON null.
            jsonObject.put("appId", appId);
            jsonObject.put("packageName", packageName);
            jsonObject.put("appName", appName);
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("versionName", versionName);
            jsonObject.put("videoId", videoId);
            jsonObject.put("playType", playType);
            jsonObject.put("videoType", videoType);
            jsonObject.put("videoNum", videoNum);
            jsonObject.put("playName", playName);
            jsonObject.put("downloadUrl", downloadUrl);
            jsonObject.put("url", url);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            // A JSONException is only logged. Keys put before the failure stay in the object, and
            // the method returns normally.
            e.printStackTrace();
        }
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

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlayName() {
        return playName;
    }

    public int getPlayType() {
        return playType;
    }

    public String getUrl() {
        return url;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setUrl(String url) {
        this.url = url;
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

    /**
     * Lists all 14 instance fields, appSize included, but not the static type.
     */
    @Override
    public String toString() {
        return "NewPlayPacket{" +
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
                ", playName='" + playName + '\'' +
                ", url='" + url + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
