/*
 * Serializable holder of one media-store image id, so a chosen photo can travel inside an Intent
 * extra.
 */
package com.bradazo.bean;

import java.io.Serializable;

/**
 * 相册图片
 */
public class PhotoUpImageItem implements Serializable {

    private String imageId;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
