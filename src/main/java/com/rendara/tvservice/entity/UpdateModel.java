/*
 * Response envelope for an update check: a result code, error message, request id, operation code,
 * version string, and the UpdateInfo payload in info. toString nests info's own toString, so one
 * call prints both objects.
 */
package com.rendara.tvservice.entity;

public class UpdateModel {

    private String errorMessage;
    /**
     * Boxed Integer that stays null until setResult runs; toString prints it in quotes, for
     * example result='0'.
     */
    private Integer result;
    private String requestId;
    private String optCode;
    private String version;
    /**
     * May be null, in which case toString prints info=null.
     */
    private UpdateInfo info;

    public String getErrorMessage() {
        return errorMessage;
    }

    public UpdateInfo getInfo() {
        return info;
    }

    public String getOptCode() {
        return optCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public Integer getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setInfo(UpdateInfo info) {
        this.info = info;
    }

    public void setOptCode(String optCode) {
        this.optCode = optCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "UpdateModel{" +
                "errorMessage='" + errorMessage + '\'' +
                ", result='" + result + '\'' +
                ", requestId='" + requestId + '\'' +
                ", optCode='" + optCode + '\'' +
                ", version='" + version + '\'' +
                ", info=" + info +
                '}';
    }
}
