/*
 * Reports a finished install. The app name, app id and package name are fixed at construction, and
 * encode writes them into the reply under keys of the same names; decode is empty, so incoming
 * data is not read.
 */
package com.rendara.tvservice.packet;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallSuccessPacket extends BaseDealPacket {
    private String appName;
    private String appId;
    private String packageName;

    public InstallSuccessPacket(String appName, String appId, String packageName) {
        this.appName = appName;
        this.appId = appId;
        this.packageName = packageName;
    }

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

    }

    @Override
    void encode(JSONObject json) {
        try {
            json.put("appName",appName);
            json.put("appId",appId);
            json.put("packageName",packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
