/*
 * Holds whether a player is in front and which app it belongs to, for PlayingMonitor to compare
 * and send. Only the encode side does work, because both decode paths are empty.
 */
package com.rendara.tvservice.packet;

import org.json.JSONException;
import org.json.JSONObject;

public class IsPlayingPacket extends BaseDealPacket{
    private String appId;

    private boolean playing;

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
    void encode(JSONObject json) {
        try {
            json.put("playing", playing);
            json.put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAppId() {
        // Replaces a null id with an empty string and stores it, so callers can compare without a
        // null check. encode reads the field directly, so it sees the empty string only after this
        // getter has run.
        if (appId == null) {
            appId = "";
        }
        return appId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

}
