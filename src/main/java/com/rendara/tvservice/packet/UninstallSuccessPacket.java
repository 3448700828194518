/*
 * Announces that an app was uninstalled by sending its name and package name, both fixed by the
 * constructor. Only the encode direction does anything.
 */
package com.rendara.tvservice.packet;

import org.json.JSONException;
import org.json.JSONObject;

public class UninstallSuccessPacket  extends BaseDealPacket {
    private String appName;
    private String packageName;

    public UninstallSuccessPacket(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    /**
     * Unlike the other packets in this package, this does not call preDecode, so incoming data is
     * ignored.
     */
    @Override
    public void dealDecode(int versionCode, int type, String data) {

    }

    @Override
    public byte[] dealEncode(String msg, int resultCode, int type) {
        return preEncode(msg, resultCode, type);
    }

    @Override
    void decode(int versionCode, int type, String data) {

    }

    @Override
    void encode(JSONObject jsonObject) {
        try {
            jsonObject.put("appName", appName);
            jsonObject.put("packageName", packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
