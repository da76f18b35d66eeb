/*
 * Plain bean for an Alipay order: the order string and its trade number.
 */
package com.lorleren.servicehall.eneity;

/**
 * 支付宝订单
 */
public class AlipayEntity {

    /**
     * Kept as it came; nothing here changes or checks it.
     */
    private String orderinfo;//签名后的订单串
    private String tradeno;

    public String getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }
}
