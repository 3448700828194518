/*
 * Reports total, available and used memory as set by the caller, plus the used share as a
 * percentage string. decode is empty, so only the reply carries data.
 */
package com.rendara.tvservice.packet;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoryPacket extends BaseDealPacket {
    private long totalMemory;
    private long availMemory;
    private long usedMemory;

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
        try {
            json.put("totalMemory", totalMemory);
            json.put("availMemory", availMemory);
            json.put("usedMemory", usedMemory);
            DecimalFormat decimalFormat = new DecimalFormat("#.##");//保留小数点后两位
            // Computed in double, so a zero total throws nothing. For example, 1500 used of 4000
            // gives 37.5, written as "37.5", and 1 of 3 gives 33.333..., written as "33.33", since
            // the pattern keeps at most two decimals and drops trailing zeros.
            double percent = (double) usedMemory * 100 / totalMemory;//内存使用百分比
            json.put("usedPercent", decimalFormat.format(percent));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getAvailMemory() {
        return availMemory;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public long getUsedMemory() {
        return usedMemory;
    }

    public void setAvailMemory(long availMemory) {
        this.availMemory = availMemory;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    public void setUsedMemory(long usedMemory) {
        this.usedMemory = usedMemory;
    }
}
