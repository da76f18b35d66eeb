/*
 * Plain bean for one bill entry.
 */
package com.lorleren.servicehall.eneity;

/**
 * 账单记录
 */
public class ChargeRecord {

    private String otype;//IN、OUT
    /**
     * A double, so amounts may carry binary rounding.
     */
    private double amount;

    public String getOtype() {
        return otype;
    }

    public void setOtype(String otype) {
        this.otype = otype;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
