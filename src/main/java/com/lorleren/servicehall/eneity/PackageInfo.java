/*
 * Serializable bean for an internet package, with one getter and setter for each field and no
 * logic.
 */
package com.lorleren.servicehall.eneity;

import java.io.Serializable;

/**
 * 上网套餐
 */
public class PackageInfo implements Serializable {

    private String oname;//套餐名称
    private String groupid;//套餐编号
    /**
     * Kept as a string; nothing here parses it.
     */
    private String price;//价格
    private String oclass;//套餐类别
    /**
     * An int, so 0 when it is missing.
     */
    private int packagetime;//天数
    /**
     * Not transient, so it goes along when the object is serialized.
     */
    private boolean selected;//界面选中状态

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOclass() {
        return oclass;
    }

    public void setOclass(String oclass) {
        this.oclass = oclass;
    }

    public int getPackagetime() {
        return packagetime;
    }

    public void setPackagetime(int packagetime) {
        this.packagetime = packagetime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
