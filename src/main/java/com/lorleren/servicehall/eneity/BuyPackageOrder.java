/*
 * Plain bean for a package purchase order, with one getter and setter for each field.
 */
package com.lorleren.servicehall.eneity;

/**
 * 购买套餐订单
 */
public class BuyPackageOrder {

    private String ordercode;//订单号
    private String oname;//订单描述
    /**
     * Boolean flag read through isRedpacketswitch; it defaults to false.
     */
    private boolean redpacketswitch;

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public boolean isRedpacketswitch() {
        return redpacketswitch;
    }

    public void setRedpacketswitch(boolean redpacketswitch) {
        this.redpacketswitch = redpacketswitch;
    }
}
