/*
 * Plain bean for a fan entry stored locally, with one getter and setter for each field.
 */
package com.lorleren.servicehall.eneity;

/**
 * 本地保存的有粉
 */
public class FactoryYoufenInfo {

    /**
     * An int id; it is 0 until it is set.
     */
    private int id;
    private String truename;
    private String mobile;
    private String factoryname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }
}
