/*
 * Holds one record linking a child account to an agent account, with a quota, recharge progress,
 * two permission flags and an activity flag, and supports Java serialization. Every accessor only
 * stores or returns its field, so nothing in this class ties current_recharge to quota.
 */
package com.lorleren.servicehall.mvp.agency.entity;

import java.io.Serializable;

public class ChildAgent implements Serializable{

    private int oid;
    private String child_account;
    private String agent_account;
    private long created_date;
    private String updated_date;
    private String paycode;
    /**
     * An int here, unlike the double quota in ApplyResult, so a fractional quota cannot be held in
     * this type.
     */
    private int quota;
    private double current_recharge;
    private int recharge_permission;//这个字段记录这个一级货商能不能帮他的二级货商充值
    private int createaccount_permission;
    /**
     * activity is an int flag here, whereas ApplyResult keeps activity as a String.
     */
    private int activity;
    private String nickname;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getChild_account() {
        return child_account;
    }

    public void setChild_account(String child_account) {
        this.child_account = child_account;
    }

    public String getAgent_account() {
        return agent_account;
    }

    public void setAgent_account(String agent_account) {
        this.agent_account = agent_account;
    }

    public long getCreated_date() {
        return created_date;
    }

    public void setCreated_date(long created_date) {
        this.created_date = created_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public double getCurrent_recharge() {
        return current_recharge;
    }

    /**
     * Takes an int and widens it into the double field, so 120 is stored as 120.0 and a fractional
     * recharge cannot be set through this method, even though the getter returns a double.
     */
    public void setCurrent_recharge(int current_recharge) {
        this.current_recharge = current_recharge;
    }

    public int getRecharge_permission() {
        return recharge_permission;
    }

    public void setRecharge_permission(int recharge_permission) {
        this.recharge_permission = recharge_permission;
    }

    public int getCreateaccount_permission() {
        return createaccount_permission;
    }

    public void setCreateaccount_permission(int createaccount_permission) {
        this.createaccount_permission = createaccount_permission;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
