/*
 * Reads a key code from a remote-control request and exposes it through getKeyCode; its reply
 * carries only the base fields.
 */
package com.rendara.tvservice.packet;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlTvPacket extends BaseDealPacket {
    private int keyCode;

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
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt gives 0 for a missing or non-numeric key, and a body that is not JSON leaves
            // the previous value.
            keyCode = jsonObject.optInt("keyCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    void encode(JSONObject json) {

    }

    public int getKeyCode() {
        return keyCode;
    }
}
