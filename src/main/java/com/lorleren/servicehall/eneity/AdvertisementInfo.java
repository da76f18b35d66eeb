/*
 * Plain bean for an advert or notice, with one getter and setter for each field and no logic.
 */
package com.lorleren.servicehall.eneity;

/**
 * 广告/公告
 */
public class AdvertisementInfo {

    private String otitle;
    private String url;
    /**
     * Holds one of the listed type strings; nothing in this class checks the value.
     */
    private String otype;//E_WEBVIEW、I_WEBVIEW、ACTIVITY
    private String imageurl;
    private String content;

    public String getOtitle() {
        return otitle;
    }

    public void setOtitle(String otitle) {
        this.otitle = otitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOtype() {
        return otype;
    }

    public void setOtype(String otype) {
        this.otype = otype;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
