/*
 * Plain bean for one news item on the discover page, with one getter and setter for each field and
 * no logic.
 */
package com.lorleren.servicehall.eneity;

/**
 * 发现页新闻
 */
public class DiscoverPageBean {

    private String rowkey;
    private String url;
    private String topic;
    private String source;
    private String date;
    /**
     * Kept as a raw JSON string; nothing in this class parses it.
     */
    private String miniimg;//图片列表的 JSON
    /**
     * Plain string, and nothing here parses it.
     */
    private String miniimg_size;
    /**
     * Separate from miniimg; nothing here keeps the two in step.
     */
    private String src;//图片地址

    public String getRowkey() {
        return rowkey;
    }

    public void setRowkey(String rowkey) {
        this.rowkey = rowkey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMiniimg() {
        return miniimg;
    }

    public void setMiniimg(String miniimg) {
        this.miniimg = miniimg;
    }

    public String getMiniimg_size() {
        return miniimg_size;
    }

    public void setMiniimg_size(String miniimg_size) {
        this.miniimg_size = miniimg_size;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
