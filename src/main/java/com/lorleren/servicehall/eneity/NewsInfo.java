/*
 * Serializable bean for one message, so it can be passed whole, for example in an Intent extra,
 * with one getter and setter for each field.
 */
package com.lorleren.servicehall.eneity;

import java.io.Serializable;

/**
 * 消息
 */
public class NewsInfo implements Serializable {

    /**
     * The field name ostaus is used as it stands by the getter and setter.
     */
    private String ostaus;//UNREADED、OPENED
    private String msgtype;
    private String url;
    private String otitle;
    /**
     * Kept as a plain string; nothing in this class uses it.
     */
    private String activity;
    private String createdate;
    private String content;

    public String getOstaus() {
        return ostaus;
    }

    public void setOstaus(String ostaus) {
        this.ostaus = ostaus;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOtitle() {
        return otitle;
    }

    public void setOtitle(String otitle) {
        this.otitle = otitle;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
