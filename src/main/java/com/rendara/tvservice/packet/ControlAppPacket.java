/*
 * Names one app by package and app name. dealDecode parses both straight from the request JSON
 * instead of going through preDecode, and encode echoes them back in the reply. Instances also
 * serve as the entries of BatchUninstallPacket's list.
 */
package com.rendara.tvservice.packet;

import com.rendara.tvservice.device.GsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlAppPacket extends BaseDealPacket implements Serializable {

    private String packageName;
    private String appName;

    @Override
    public void dealDecode(int versionCode, int type, String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString yields an empty string for a missing key, and a body that is not JSON
            // leaves both fields as they were.
            packageName = jsonObject.optString("packageName");
            appName = jsonObject.optString("appName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] dealEncode(String msg, int resultCode, int type) {
        return preEncode(msg, resultCode, type);
    }

    @Override
    void decode(int versionCode, int type, String data) {

            // preDecode would reach this hook, but dealDecode here does not call it; the hook sets
            // appName alone, via Gson.
            appName = GsonUtils.fromJson(data, ControlAppPacket.class).getAppName();

    }

    @Override
    void encode(JSONObject json) {
        try {
            json.put("packageName", packageName);
            json.put("appName", appName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
