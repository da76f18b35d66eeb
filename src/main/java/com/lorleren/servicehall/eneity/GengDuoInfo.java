/*
 * Plain bean for one module entry on the my page, with one getter and setter for each field.
 */
package com.lorleren.servicehall.eneity;

/**
 * 我的页面模块项
 */
public class GengDuoInfo {

    private int oid;
    /**
     * An int count, so 0 when it is missing.
     */
    private int showRedIcon;//红点数
    /**
     * Being an int, a missing value reads as 0, the same as the open-web-page case.
     */
    private int stateMent;//0 打开网页
    private String moduleName;
    private String androidUrl;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public int getShowRedIcon() {
        return showRedIcon;
    }

    public void setShowRedIcon(int showRedIcon) {
        this.showRedIcon = showRedIcon;
    }

    public int getStateMent() {
        return stateMent;
    }

    public void setStateMent(int stateMent) {
        this.stateMent = stateMent;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }
}
