/*
 * Groups the my page module entries into three lists.
 */
package com.lorleren.servicehall.eneity;

import java.util.List;

/**
 * 我的页面模块
 */
public class GengDuoList {

    /**
     * Each list is null until it is set.
     */
    private List<GengDuoInfo> bianjie_shenghuo;
    private List<GengDuoInfo> shenhuo_service;
    private List<GengDuoInfo> others;

    public List<GengDuoInfo> getBianjie_shenghuo() {
        return bianjie_shenghuo;
    }

    public void setBianjie_shenghuo(List<GengDuoInfo> bianjie_shenghuo) {
        this.bianjie_shenghuo = bianjie_shenghuo;
    }

    public List<GengDuoInfo> getShenhuo_service() {
        return shenhuo_service;
    }

    public void setShenhuo_service(List<GengDuoInfo> shenhuo_service) {
        this.shenhuo_service = shenhuo_service;
    }

    public List<GengDuoInfo> getOthers() {
        return others;
    }

    public void setOthers(List<GengDuoInfo> others) {
        this.others = others;
    }
}
