/*
 * Builds the reply sent to a controller once it connects. The caller sets versionCode and
 * httpPort, then dealEncode writes them together with whether a player activity is on top;
 * dealDecode does nothing.
 */
package com.rendara.tvservice.packet;

import com.rendara.tvservice.application.TvServiceApp;
import com.rendara.tvservice.device.AppUtils;
import com.rendara.tvservice.device.PluginConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连接成功，该类里的信息由服务端通过socket发送给控制端
 */
public class ClientConnectPacket extends BaseDealPacket {

    /**
     * -1 marks a value the caller has not set, and is what goes out in that case.
     */
    private int versionCode = -1;
    private int httpPort = -1;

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
            json.put("versionCode", versionCode);
            // Checked at encode time against the application context, so the flag reflects the
            // screen at the moment the reply is built.
            json.put("isPlayActivity", AppUtils.isTopActivityIn(TvServiceApp.appContext, PluginConfig.playerActivityNames));
            json.put("httpPort",httpPort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
