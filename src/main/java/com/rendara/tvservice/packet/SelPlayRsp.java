package com.rendara.tvservice.packet;

import com.rendara.tvservice.device.Logger;

import org.json.JSONObject;

/**
 * Wraps the packet given to the constructor. When that packet is null, encode logs it and adds
 * nothing to jsonObject.
 */
public class SelPlayRsp extends BaseDealPacket {

    private final String LOG_TAG = "SelPlayRsp";

    private NewPlayPacket mSelPacket;

    public SelPlayRsp(NewPlayPacket selPlayPacket) {
        mSelPacket = selPlayPacket;
    }

    @Override
    public void dealDecode(int cmd, int seq, String json) {
        preDecode(cmd, seq, json);
    }

    @Override
    public byte[] dealEncode(String content, int cmd, int seq) {
        return preEncode(content, cmd, seq);
    }

    @Override
    void decode(int cmd, int seq, String json) {

    }

    @Override
    void encode(JSONObject jsonObject) {
        if (mSelPacket == null) {
            Logger.trace(LOG_TAG, "selPlayPacket is null");
            return;
        }
    }

}
