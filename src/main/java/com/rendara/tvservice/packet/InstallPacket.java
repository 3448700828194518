/*
 * Carries an install request. decode maps the request JSON through Gson into a temporary
 * InstallPacket and copies its eight fields onto this one, while encode replies with just appId,
 * packageName and appName. Setters exist for three of the fields, so a reply can also be built
 * without decoding.
 */
package com.rendara.tvservice.packet;

import com.rendara.tvservice.device.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallPacket extends BaseDealPacket {

    private String appId;
    private String packageName;
    private int versionCode;

    private String versionName;
    private String appName;
    private String downloadUrl;
    private long appSize;
    private String panelUrl;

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

        // Gson fills the temporary object's fields by name, so a key absent from the JSON leaves
        // null or 0 for that field.
        InstallPacket installVo = GsonUtils.fromJson(data, InstallPacket.class);
        this.appId = installVo.getAppId();
        this.packageName = installVo.getPackageName();
        // This is the versionCode from the JSON body, not the header versionCode parameter, which
        // the field shadows.
        this.versionCode = installVo.getVersionCode();
        this.versionName = installVo.getVersionName();
        this.appName = installVo.getAppName();
        this.downloadUrl = installVo.getDownloadUrl();
        this.appSize = installVo.getAppSize();
        this.panelUrl = installVo.getPanelUrl();
    }

    @Override
    void encode(JSONObject json) {
        try {
            json.put("appId", appId);
            json.put("packageName", packageName);
            json.put("appName", appName);
        } catch (JSONException e) {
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

    public String getPackageName() {
        return packageName;
    }

    public String getPanelUrl() {
        return panelUrl;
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

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPanelUrl(String panelUrl) {
        this.panelUrl = panelUrl;
    }
}
