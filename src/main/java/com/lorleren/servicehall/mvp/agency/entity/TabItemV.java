/*
 * Pairs an int picture resource with a tab name. Both come from the constructor, and because the
 * fields are package-private, code in this package can also reach them directly.
 */
package com.lorleren.servicehall.mvp.agency.entity;

public class TabItemV {

   int picRes;
 String tabName;
    public TabItemV(int picRes, String tabName) {
        this.picRes = picRes;
        this.tabName = tabName;
    }

    public int getPicRes() {
        return picRes;
    }

    public void setPicRes(int picRes) {
        this.picRes = picRes;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
