/*
 * Sends the update progress for one package: the constructor fixes both values, and encode writes
 * them under the keys packageName and progress.
 */
package com.rendara.tvservice.packet;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppPacket extends BaseDealPacket {

    private String packageName;
    /**
     * Kept as a String, so the JSON carries progress as text, for example "42", not as a number.
     */
    private String progress;

    public UpdateAppPacket(String packageName, String progress){
        this.packageName = packageName;
        this.progress = progress;
    }

    @Override
    public void dealDecode(int versionCode, int type, String data) {
        preDecode(versionCode, type, data);
    }

    @Override
    public byte[] dealEncode(String msg, int resultCode, int type) {
        return preEncode(msg, resultCode, type);
    }

    /**
     * Empty, so the preDecode call in dealDecode changes no field here.
     */
    @Override
    void decode(int versionCode, int type, String data) {

    }

    @Override
    void encode(JSONObject jsonObject) {
        try {
            jsonObject.put("packageName",packageName);
            jsonObject.put("progress",progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
