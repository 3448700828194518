/*
 * Reports one step of installing a downloaded app. cloneDownloadInfo copies a DownloadInfo's
 * identity fields together with a status, and encode writes them to JSON under the same keys as
 * RespDownloadStatus, minus progress. dealDecode runs the inherited preDecode, but decode stores
 * nothing, so incoming data never reaches the fields.
 */
package com.rendara.tvservice.packet;

import com.rendara.tvservice.entity.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RespInstall extends BaseDealPacket {
    /**
     * Status values a caller can pass to cloneDownloadInfo, marking the start and the success of
     * an install.
     */
    public static final int INSTALL_STATUS_START = 0;
    public static final int INSTALL_STATUS_SUCCESS = 1;

    private String appId;
    private String packageName;
    private int versionCode;
    private String versionName;
    private String appName;
    private int type;
    private long appSize;
    /**
     * status is a long, while cloneDownloadInfo takes an int. The int is widened on assignment and
     * encoded as a JSON number.
     */
    private long status;

    @Override
    public void dealDecode(int versionCode, int type, String data) {
        preDecode(versionCode, type, data);
    }

    @Override
    public byte[] dealEncode(String msg, int resultCode, int type) {
        return preEncode(msg, resultCode, type);
    }

    /**
     * Empty, so decoding leaves every field as it was.
     */
    @Override
    void decode(int versionCode, int type, String data) {

    }

    @Override
    void encode(JSONObject jsonObject) {
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("packageName", packageName);
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("versionName", versionName);
            jsonObject.put("appName", appName);
            jsonObject.put("appSize", appSize);
            jsonObject.put("status", status);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all eight fields together, so a second call for another app leaves nothing behind
     * from the first.
     */
    public void cloneDownloadInfo(DownloadInfo downloadInfo, int status) {
        this.appId = downloadInfo.getAppId();
        this.packageName = downloadInfo.getPackageName();
        this.versionCode = downloadInfo.getVersionCode();
        this.versionName = downloadInfo.getVersionName();
        this.appName = downloadInfo.getAppName();
        this.type = downloadInfo.getType();
        this.appSize = downloadInfo.getAppSize();
        this.status = status;
    }

}
