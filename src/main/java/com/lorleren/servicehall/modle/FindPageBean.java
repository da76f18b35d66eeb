/*
 * Serializable node of the discover page; list holds child nodes of the same type, so the modules
 * form a tree.
 */
package com.lorleren.servicehall.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页模块
 */
public class FindPageBean implements Serializable {

    /**
     * Child nodes; null on a leaf until it is set.
     */
    private List<FindPageBean> list;
    private String moduleName;
    /**
     * Being an int, a missing value reads as 0, the same as the open-web-page case.
     */
    private int stateMent;//0 打开网页
    private String type;
    private String androidUrl;

    public List<FindPageBean> getList() {
        return list;
    }

    public void setList(List<FindPageBean> list) {
        this.list = list;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getStateMent() {
        return stateMent;
    }

    public void setStateMent(int stateMent) {
        this.stateMent = stateMent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }
}
