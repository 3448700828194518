package com.rendara.tvservice.packet;

import com.rendara.tvservice.device.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the play requests decoded from JSON. Encoding adds nothing to the packet.
 */
public class PlayListPack extends BaseDealPacket {
    private List<NewPlayPacket> playList = new ArrayList<>();

    @Override
    public void dealDecode(int cmd, int seq, String json) {
        preDecode(cmd, seq, json);
    }

    @Override
    public byte[] dealEncode(String content, int cmd, int seq) {
        return new byte[0];
    }

    @Override
    void decode(int cmd, int seq, String json) {
        PlayListPack listPack = GsonUtils.fromJson(json, PlayListPack.class);
        // The initial empty ArrayList is replaced by the list from Gson's instance. getPlayList
        // returns whatever Gson built there.
        playList = listPack.getPlayList();
    }

    @Override
    void encode(JSONObject jsonObject) {

    }


    public List<NewPlayPacket> getPlayList() {
        return playList;
    }
}
