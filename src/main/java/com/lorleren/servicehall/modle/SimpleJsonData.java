/*
 * Holds a server reply: a numeric result, a payload, a message, several string fields, and two
 * client-side flags for toasting and list payloads. The getters for data, message and rows return
 * an empty string instead of null; the other getters return fields as stored. toString prints
 * every field except reason.
 */
package com.lorleren.servicehall.modle;

import java.io.Serializable;

/**
 * 简单返回对象
 */
public class SimpleJsonData implements Serializable {


    /**
     * The fixed value keeps serialized instances readable for as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1646602386178280908L;
    private int result;
    /**
     * Declared as Object, but the only setter takes a String. getData returns its toString(), or
     * "" when it is null.
     */
    private Object data;
    private String message;
    private String renson;
    private String rows;
    private String appuserInfo;
    private String extraData;
    private String servertime;
    private String records;
    private String jsessionid;
    private boolean reload;//刷新
    private String reason;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Defaults to true, so a reply asks for a toast unless a caller clears the flag.
     */
    private boolean toastMsg = true;

    /**
     * Writes the same flag as setIsList; both names set isList.
     */
    public void setList(boolean isList) {
        this.isList = isList;
    }

    private boolean isList;//是否为数组返回json，是为true，否为false

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data == null ? "" : data.toString();
    }

    /**
     * Returns this, so the setter can be chained.
     */
    public SimpleJsonData setData(String data) {
        this.data = data;
        return this;
    }

    public String getMessage() {
        // Returns "" for null. For a non-null message, concatenating with "" leaves the text
        // unchanged.
        return message == null ? "" : "" + message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getRenson() {
        return renson;
    }

    public void setRenson(String renson) {
        this.renson = renson;
    }

    /**
     * Returns "" for null. Otherwise toString on a String returns the same string.
     */
    public String getRows() {
        return rows == null ? "" : rows.toString();
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getAppuserInfo() {
        return appuserInfo;
    }

    public void setAppuserInfo(String appuserInfo) {
        this.appuserInfo = appuserInfo;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public boolean isToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(boolean toastMsg) {
        this.toastMsg = toastMsg;
    }

    public boolean isList() {
        return isList;
    }

    public void setIsList(boolean isList) {
        this.isList = isList;
    }

    public String getJsessionid() {
        return jsessionid;
    }

    public void setJsessionid(String jsessionid) {
        this.jsessionid = jsessionid;
    }

    /**
     * The output includes the raw data, message and rows, so it prints null where the getters
     * would return "". The reason field is not included.
     */
    @Override
    public String toString() {
        return "SimpleJsonData{" +
                "result=" + result +
                ", data='" + data + '\'' +
                ", message='" + message + '\'' +
                ", renson='" + renson + '\'' +
                ", rows='" + rows + '\'' +
                ", appuserInfo='" + appuserInfo + '\'' +
                ", extraData='" + extraData + '\'' +
                ", servertime='" + servertime + '\'' +
                ", records='" + records + '\'' +
                ", reload=" + reload +
                ", toastMsg=" + toastMsg +
                ", isList=" + isList +
                ", jsessionid='" + jsessionid + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
