/*
 * Holds one row of totals for a child account: the account and its nickname, two whole-number
 * counts and a recharge total. It only stores and returns values; nothing is computed, and unset
 * fields keep the Java defaults (null, 0, 0.0).
 */
package com.lorleren.servicehall.mvp.agency.entity;

public class AgentAddUpResult {

    private String child_account;
    private int createaccount_num;
    private String nickname;
    private int rechargeaccount_num;
    /**
     * Kept as a double, so sums built from it can carry binary rounding; for example 0.1 + 0.2
     * prints as 0.30000000000000004.
     */
    private double totalrecharge_amount;

    public String getChild_account() {
        return child_account;
    }

    public void setChild_account(String child_account) {
        this.child_account = child_account;
    }

    public int getCreateaccount_num() {
        return createaccount_num;
    }

    public void setCreateaccount_num(int createaccount_num) {
        this.createaccount_num = createaccount_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRechargeaccount_num() {
        return rechargeaccount_num;
    }

    public void setRechargeaccount_num(int rechargeaccount_num) {
        this.rechargeaccount_num = rechargeaccount_num;
    }

    public double getTotalrecharge_amount() {
        return totalrecharge_amount;
    }

    public void setTotalrecharge_amount(double totalrecharge_amount) {
        this.totalrecharge_amount = totalrecharge_amount;
    }
}
