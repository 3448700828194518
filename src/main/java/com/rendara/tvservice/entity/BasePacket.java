/*
 * Message body with a device id and name, a control type, a key code, a returned code string and a
 * list of PlayInfo entries, exposed through plain getters and setters that do no checks.
 */
package com.rendara.tvservice.entity;

import java.util.List;

/**
 * 基础消息体的类
 */
public class BasePacket {

    private String deviceId;
    private String deviceName;
    private int controlType;
    private String msg;//小米遥控返回code
    private int keyCode;//手机遥控的keyCode
    /**
     * Stored by reference: setPlayList keeps the caller's list as given and getPlayList returns
     * that same list, so changes made through either side are shared.
     */
    private List<PlayInfo> playList;

    public int getControlType() {
        return controlType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public List<PlayInfo> getPlayList() {
        return playList;
    }

    /**
     * Reads the msg field, which setXiaoMiCode also writes, so the accessor names do not match the
     * field name.
     */
    public String getXiaoMiCode() {
        return msg;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public void setPlayList(List<PlayInfo> playList) {
        this.playList = playList;
    }

    public void setXiaoMiCode(String msg) {
        this.msg = msg;
    }
}
