/*
 * Serializable bean for a user's profile, with one getter and setter for each field and no logic.
 */
package com.lorleren.servicehall.eneity;

import java.io.Serializable;

/**
 * 用户资料
 */
public class PyqUserInfo implements Serializable {

    /**
     * Kept as given; nothing here builds a full address from it.
     */
    private String userheadimage;//头像
    private String truename;//昵称
    /**
     * Separate from truename; this class does not choose which one is shown.
     */
    private String username;
    private String email;
    private String mobile;

    public String getUserheadimage() {
        return userheadimage;
    }

    public void setUserheadimage(String userheadimage) {
        this.userheadimage = userheadimage;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
