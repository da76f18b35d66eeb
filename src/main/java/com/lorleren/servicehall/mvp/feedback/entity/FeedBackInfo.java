/*
 * Holds the content, qq and phone text of one feedback submission. It has plain getters and
 * setters and no checks, so any field may remain null.
 */
package com.lorleren.servicehall.mvp.feedback.entity;

/**
 * 意见反馈
 */
public class FeedBackInfo {

    private String content;
    private String qq;
    private String phone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
