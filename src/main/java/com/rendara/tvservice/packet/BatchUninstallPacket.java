/*
 * Carries a batch of app entries to uninstall. newInstance builds it whole from JSON, mapping each
 * element of datas into a ControlAppPacket. Its decode and encode hooks are empty, so dealDecode
 * changes nothing and dealEncode yields only the base msg, resultCode and controlType.
 */
package com.rendara.tvservice.packet;

import com.rendara.tvservice.device.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BatchUninstallPacket extends BaseDealPacket {

    private List<ControlAppPacket> datas = new ArrayList<>();

    public static BatchUninstallPacket newInstance(String data) {
        return GsonUtils.fromJson(data, BatchUninstallPacket.class);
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
    void encode(JSONObject json) {

    }

    public List<ControlAppPacket> getDatas() {
        return datas;
    }

    public void setDatas(List<ControlAppPacket> datas) {
        this.datas = datas;
    }
}
