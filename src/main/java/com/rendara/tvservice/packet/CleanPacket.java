/*
 * Reports the result of a memory clean. The caller fills the six figures through setters before
 * dealEncode, and encode copies them unchanged into the reply; the request body is ignored because
 * decode is empty.
 */
package com.rendara.tvservice.packet;

import org.json.JSONException;
import org.json.JSONObject;

public class CleanPacket extends BaseDealPacket {
    private long beforeMem;
    private long cleanMem;
    private long lastMem;
    private int totalProcess;
    private int cleanProcess;
    private long totalMem;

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
        // Any figure whose setter was not called goes out as 0. Units are whatever the caller
        // supplies, since no conversion happens here.
        try {
            json.put("beforeMem", beforeMem);
            json.put("cleanMem", cleanMem);
            json.put("lastMem", lastMem);
            json.put("totalMem", totalMem);
            json.put("totalProcess",totalProcess);
            json.put("cleanProcess",cleanProcess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setBeforeMem(long beforeMem) {
        this.beforeMem = beforeMem;
    }

    public void setCleanMem(long cleanMem) {
        this.cleanMem = cleanMem;
    }

    public void setCleanProcess(int cleanProcess) {
        this.cleanProcess = cleanProcess;
    }

    public void setLastMem(long lastMem) {
        this.lastMem = lastMem;
    }

    public void setTotalMem(long totalMem) {
        this.totalMem = totalMem;
    }

    public void setTotalProcess(int totalProcess) {
        this.totalProcess = totalProcess;
    }
}
