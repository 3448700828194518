/*
 * Wraps a selected NewPlayPacket as a response, but encode adds no fields to the JSON object; it
 * only logs when the wrapped packet is null.
 */
package com.rendara.tvservice.packet;

import com.rendara.tvservice.device.Logger;

import org.json.JSONObject;

public class SelPlayRsp extends BaseDealPacket {

    private final String LOG_TAG = "SelPlayRsp";

    private NewPlayPacket mSelPacket;

    /**
     * Stores the reference as given; null is accepted here and is only noticed when encode runs.
     */
    public SelPlayRsp(NewPlayPacket selPlayPacket) {
        mSelPacket = selPlayPacket;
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
    void encode(JSONObject jsonObject) {
        // Only logs: nothing is thrown, and the JSON object is left untouched in either case.
        if (mSelPacket == null) {
            Logger.trace(LOG_TAG, "selPlayPacket is null");
        }
    }

}
