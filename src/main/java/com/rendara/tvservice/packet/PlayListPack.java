/*
 * Receives a list of play requests: decode parses the JSON into a temporary PlayListPack and takes
 * its list, while both encoding methods produce nothing.
 */
package com.rendara.tvservice.packet;

import com.rendara.tvservice.device.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlayListPack extends BaseDealPacket {
    private List<NewPlayPacket> playList = new ArrayList<>();

    @Override
    public void dealDecode(int versionCode, int type, String data) {
        preDecode(versionCode, type, data);
    }

    @Override
    public byte[] dealEncode(String msg, int resultCode, int type) {
        // Returns an empty array whatever the arguments, so this packet never serializes its list.
        return new byte[0];
    }

    @Override
    void decode(int versionCode, int type, String data) {
        PlayListPack listPack = GsonUtils.fromJson(data, PlayListPack.class);
        // Replaces the list reference instead of adding to it, so the previous list object is
        // dropped.
        playList = listPack.getPlayList();
    }

    @Override
    void encode(JSONObject jsonObject) {

    }


    /**
     * Returns the live list, so changes made by callers alter this packet's contents.
     */
    public List<NewPlayPacket> getPlayList() {
        return playList;
    }
}
