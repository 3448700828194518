/*
 * Version-upgrade payload: download addresses, version codes and version names for the TV app and
 * for a plug-in, plus a description and a must-update flag. Every field is a String or a boxed
 * type, so each one is null until it is set, and reading the Integer codes or the Boolean flag
 * into primitives must handle null. UpdateModel holds one of these as its info field.
 */
package com.rendara.tvservice.entity;

/**
 * 版本升级信息
 */
public class UpdateInfo {

    private String tvAddress;
    private String plugInAddress;
    private String description;
    /**
     * Boxed Boolean that is null, TRUE or FALSE; unboxing a null one, for example in an if
     * condition, throws NullPointerException.
     */
    private Boolean mustUpdate;
    private Integer tvVersionCode;
    private String tvVersionName;
    private Integer plugInVersionCode;
    private String plugInVersionName;

    public String getDescription() {
        return description;
    }

    public Boolean getMustUpdate() {
        return mustUpdate;
    }

    public String getPlugInAddress() {
        return plugInAddress;
    }

    public Integer getPlugInVersionCode() {
        return plugInVersionCode;
    }

    public String getPlugInVersionName() {
        return plugInVersionName;
    }

    public String getTvAddress() {
        return tvAddress;
    }

    public Integer getTvVersionCode() {
        return tvVersionCode;
    }

    public String getTvVersionName() {
        return tvVersionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMustUpdate(Boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public void setPlugInAddress(String plugInAddress) {
        this.plugInAddress = plugInAddress;
    }

    public void setPlugInVersionCode(Integer plugInVersionCode) {
        this.plugInVersionCode = plugInVersionCode;
    }

    public void setPlugInVersionName(String plugInVersionName) {
        this.plugInVersionName = plugInVersionName;
    }

    public void setTvAddress(String tvAddress) {
        this.tvAddress = tvAddress;
    }

    public void setTvVersionCode(Integer tvVersionCode) {
        this.tvVersionCode = tvVersionCode;
    }

    public void setTvVersionName(String tvVersionName) {
        this.tvVersionName = tvVersionName;
    }

    @Override
    public String toString() {
        // plugInVersionCode is printed inside quotes while tvVersionCode is not, for example
        // tvVersionCode=12, plugInVersionCode='3'; a null prints as null.
        return "UpdateInfo{" +
                "tvAddress='" + tvAddress + '\'' +
                ", plugInAddress='" + plugInAddress + '\'' +
                ", description='" + description + '\'' +
                ", mustUpdate=" + mustUpdate +
                ", tvVersionCode=" + tvVersionCode +
                ", tvVersionName='" + tvVersionName + '\'' +
                ", plugInVersionCode='" + plugInVersionCode + '\'' +
                ", plugInVersionName='" + plugInVersionName + '\'' +
                '}';
    }
}
