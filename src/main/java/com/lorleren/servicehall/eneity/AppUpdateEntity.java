/*
 * Plain bean describing an app version on offer, with one getter and setter for each field and no
 * logic.
 */
package com.lorleren.servicehall.eneity;

/**
 * 应用版本信息
 */
public class AppUpdateEntity {

    private int code;//版本号
    private String version;
    private String content;//更新说明
    /**
     * Its getter uses the get prefix, not is, and a missing value defaults to false.
     */
    private boolean mustupdate;//强制更新
    private String downloadurl;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getMustupdate() {
        return mustupdate;
    }

    public void setMustupdate(boolean mustupdate) {
        this.mustupdate = mustupdate;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
}
