/*
 * Serializable bean for the signed-in user, with one getter and setter for each field and no
 * logic.
 */
package com.lorleren.servicehall.eneity;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {

    private String username;
    private String truename;//昵称
    /**
     * Kept as a string; nothing here parses it.
     */
    private String balance;//余额
    /**
     * An int, so 0 when it is missing.
     */
    private int points;//金币
    private String packagename;//套餐名称
    /**
     * A long; its unit is not fixed anywhere in this class.
     */
    private long wifidate;//上网到期时间
    /**
     * An int, so 0 when it is missing.
     */
    private int type;//套餐类型
    /**
     * A long, like wifidate; its unit is not fixed anywhere in this class.
     */
    private long tvdate;//电视到期时间
    /**
     * A string, unlike the int type field; nothing here links the two.
     */
    private String tvtype;
    private String userheadimage;//头像

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public long getWifidate() {
        return wifidate;
    }

    public void setWifidate(long wifidate) {
        this.wifidate = wifidate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTvdate() {
        return tvdate;
    }

    public void setTvdate(long tvdate) {
        this.tvdate = tvdate;
    }

    public String getTvtype() {
        return tvtype;
    }

    public void setTvtype(String tvtype) {
        this.tvtype = tvtype;
    }

    public String getUserheadimage() {
        return userheadimage;
    }

    public void setUserheadimage(String userheadimage) {
        this.userheadimage = userheadimage;
    }
}
