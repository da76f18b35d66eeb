/*
 * Serializable bean holding a menu entry's address.
 */
package com.lorleren.servicehall.eneity;

import java.io.Serializable;

/**
 * 文育菜单
 */
public class WenyuMenu implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
