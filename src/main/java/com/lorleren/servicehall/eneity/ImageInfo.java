/*
 * Bean holding the full image address.
 */
package com.lorleren.servicehall.eneity;

/**
 * 图片
 */
public class ImageInfo {

    private String fullimage;

    public String getFullimage() {
        return fullimage;
    }

    public void setFullimage(String fullimage) {
        this.fullimage = fullimage;
    }
}
