/*
 * Static snapshot of android.os.Build fields, plus a box id and control port chosen from the
 * manufacturer, brand, product or model. initBoxInfo copies the Build values and then runs an
 * ordered if-else chain in which the first match wins; unmatched devices fall to port "5555" with
 * boxId 0. All fields are static, so the values are shared process-wide and hold null (or boxId 0)
 * until initBoxInfo runs. printfInfo formats the current values into one string.
 */
package com.rendara.tvservice.entity;

import android.os.Build;

/**
 * 设备信息
 */
public class TvDeviceInfo {

    public static String board;
    public static String bootloader;//开机系统
    public static String brand; //品牌
    public static String device;//设备名
    public static String display;//设备名
    public static String fingerprint; //系统版本
    public static String hardware;
    public static String host;
    public static String id;
    public static String manufacturer; // 制造商
    public static String model;//型号
    public static String product; //产品名
    public static String serial;
    public static String tags;
    public static String type;
    public static String user;
    /**
     * Numeric code set by the matched branch of initBoxInfo: 1, 2, 100, 4, 5, 6, 7, or 0 when
     * nothing matches.
     */
    public static int  boxId;
    /**
     * Port kept as a String; two branches set "0", and the fallback sets "5555".
     */
    public static String controlPort;

    //厂商名称,表示它属于哪一个品牌哪一个手机制造商
    public static String XIAOMI = "Xiaomi";//小米
    public static String Tmall = "Tmall";//天猫
    public static String LETV = "MStar Semiconductor, Inc.";//乐视
    public static String LENOVO = "LENOVO";//联想
    public static String INF = "Allwinner";//华夏信息
    public static String LEBOX = "MBX"; //LETV盒子
    public static String Skyworth = "Skyworth Inc."; //创维

    /**
     * 获取Box的一些详细信息
     */
    public static void initBoxInfo(){
        board = Build.BOARD;
        bootloader = Build.BOOTLOADER;
        brand = Build.BRAND;
        device = Build.DEVICE;
        display = Build.DISPLAY;
        fingerprint = Build.FINGERPRINT;
        hardware = Build.HARDWARE;
        host = Build.HOST;
        id = Build.ID;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        product = Build.PRODUCT;
        serial = Build.SERIAL;
        tags = Build.TAGS;
        type = Build.TYPE;
        user = Build.USER;

        // manufacturer comes from Build.MANUFACTURER just above, and equals is case-sensitive, so
        // the constants must match exactly.
        if (manufacturer.equals(XIAOMI)){ //小米
            controlPort = "6091";
            boxId = 1;
        }else if (manufacturer.equals(Tmall) //天猫
                ||  manufacturer.equals(INF) ) {
            controlPort = "13510";
            boxId = 2;
        }else if (manufacturer.equals(LENOVO)) { //联想
            controlPort = "0";
            boxId = 100;
        }else if (manufacturer.equals(LETV) //乐视
                || manufacturer.equals(LEBOX) ){
            controlPort = "13489";
            boxId = 4;
        }else if (manufacturer.equals(Skyworth)) {
            controlPort = "0";
            boxId = 5;
        }else if (manufacturer.equals(HISENSE) //海信
                ||  product.equals("VIDDA_TV") || model.equals("VIDDA_TV")){
            controlPort = "16174";
            boxId = 6;
        }else if(brand.equals("konka") //康佳
                || product.equals("KKHi3751AV500")){
            controlPort = "8001";
            boxId = 7;
        }else{
            controlPort = "5555";
            boxId = 0;
        }
    }

    //海信
    public static String HISENSE = "Hisense";

    /**
     * Builds the string from the static fields as they stand, so before initBoxInfo runs they
     * print as null; boxId is not included.
     */
    public static String printfInfo(){
        StringBuilder sb = new StringBuilder();
        sb.append("TvDeviceInfo{");
        sb.append(
                "model='" + model + '\'' +
                ", board='" + board + '\'' +
                ", bootloader='" + bootloader + '\'' +
                ", brand='" + brand + '\'' +
                ", device='" + device + '\'' +
                ", display='" + display + '\'' +
                ", fingerprint='" + fingerprint + '\'' +
                ", hardware='" + hardware + '\'' +
                ", host='" + host + '\'' +
                ", id='" + id + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", product='" + product + '\'' +
                ", serial='" + serial + '\'' +
                ", tags='" + tags + '\'' +
                ", type='" + type + '\'' +
                ", user='" + user + '\'' +
                ", controlPort='" + controlPort + '\'');
        sb.append('}');
        return sb.toString();
    }
}
