/*
 * Plain bean for one gold coin record, with one getter and setter for each field.
 */
package com.lorleren.servicehall.eneity;

/**
 * 金币记录
 */
public class GoldRecord {

    private String created_datetime;
    /**
     * Kept as a string; nothing here turns it into a number.
     */
    private String amount;
    private String description;

    public String getCreated_datetime() {
        return created_datetime;
    }

    public void setCreated_datetime(String created_datetime) {
        this.created_datetime = created_datetime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
