/*
 * Base of every request and reply packet in this package. dealDecode and dealEncode are the public
 * entry points, and most subclasses route them through preDecode and preEncode, which call the
 * subclass's decode and encode hooks. preEncode builds the reply JSON and frames it behind a fixed
 * binary header.
 */
package com.rendara.tvservice.packet;

import com.rendara.tvservice.device.Logger;
import com.rendara.tvservice.entity.TvAppInfo;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDealPacket {
    private int controlType;

    private String deviceId;
    private String deviceName;
    protected final int DATA_PREFIX_LENGTH = 16;
    private final String LOG_TAG = BaseDealPacket.class.getSimpleName();

    public abstract void dealDecode(int versionCode, int type, String data);

    public abstract byte[] dealEncode(String msg, int resultCode, int type);

    abstract void decode(int versionCode, int type, String data);

    abstract void encode(JSONObject json);

    /**
     * 填充版本号、指令类型、包长度、json数据长度
     */
    byte[] preEncode(String msg, int resultCode, int type) {
        // The common fields go in first, so encode can add to them or replace a key of the same
        // name.
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            json.put("resultCode", resultCode);
            json.put("controlType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        encode(json);
        String data = json.toString();
        // Length is counted in encoded bytes, not characters, using the same getBytes call as the
        // body, so multibyte text stays consistent with infoLen.
        int infoLen = data.getBytes().length;
        int packetLen = infoLen + DATA_PREFIX_LENGTH;
        // The frame is four big-endian ints (version, type, total length, body length) forming the
        // 16-byte prefix, then the JSON body; a 30-byte body gives packetLen 46.
        ByteBuffer result = ByteBuffer.allocate(packetLen); //创建缓冲区
        result.putInt(TvAppInfo.mVersionCode);
        result.putInt(type);
        result.putInt(packetLen);
        result.putInt(infoLen);
        result.put(data.getBytes()); //填充json数据
        Logger.info(LOG_TAG, "dealResponse: "
                + "\n---------------- send ----------------"
                + "\nversionCode: " + TvAppInfo.mVersionCode
                + "\ncontrolType: " + type
                + "\npacketLen: " + packetLen
                + "\ninfoLen: " + infoLen
                + "\ndata: " + data
                + "\n---------------- end ----------------");
        return result.array();
    }

    void preDecode(int versionCode, int type, String data) {
        decode(versionCode, type, data);
    }

    public int getControlType() {
        return controlType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
