/*
 * Carries only the base fields: decode and encode are empty, so dealEncode replies with msg,
 * resultCode and controlType alone.
 */
package com.rendara.tvservice.packet;

import org.json.JSONObject;

public class CommonPacket extends BaseDealPacket {

    private final String LOG_TAG = CommonPacket.class.getSimpleName();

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

    }
}
