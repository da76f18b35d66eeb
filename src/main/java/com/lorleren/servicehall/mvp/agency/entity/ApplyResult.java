/*
 * Carries one application or child-agent record with identity, contact, permission, quota and
 * help-buy fields, and can be written through Java serialization. Nearly every accessor stores or
 * returns its field unchanged. The one exception is getBalance, which works out a balance from
 * quota and current_recharge whenever truename is null. Setting truename therefore switches the
 * balance source from that computed value to whatever was passed to setBalance.
 */
package com.lorleren.servicehall.mvp.agency.entity;

import java.io.Serializable;

public class ApplyResult implements Serializable{

    private int id_type;
    private String child_account;
    private String nickname;
    private String statement;//状态描述(被驳回的原因)
    private String agent_account;//代理人帮充值账户

    /**
     * These accessors come before their field; member order has no effect in Java, so the field
     * declared below still backs them.
     */
    public int getCreateaccount_permission() {
        return createaccount_permission;
    }

    public void setCreateaccount_permission(int createaccount_permission) {
        this.createaccount_permission = createaccount_permission;
    }

    /**
     * Held as an int flag, like recharge_permission, and reads 0 when never set, the same as an
     * explicit 0.
     */
    private int createaccount_permission;
    private double current_recharge;
    private String id_number;
    /**
     * Read only when truename is non-null; otherwise getBalance ignores it and computes the value
     * from quota and current_recharge.
     */
    private String balance;
    private double quota;
    private int recharge_permission;
    private String paycode;
    private int helpbuy_days;
    private int oid;
    private String username;
    private String phone_number;
    private String id_photo;
    private String grade;
    /**
     * created_date is a long while updated_date is a String, so callers handle the two dates
     * differently.
     */
    private long created_date;
    private String updated_date;
    private String activity;
    private int status;
    private String truename;
    private String address;


    //代充相关
    private double helpbuy_amount;//代充的额度
    private int helpbuyAccount_num;//代充成功的人数

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getAgent_account() {
        return agent_account;
    }

    public void setAgent_account(String agent_account) {
        this.agent_account = agent_account;
    }

    public String getChild_account() {
        return child_account;
    }

    public void setChild_account(String child_account) {
        this.child_account = child_account;
    }

    public double getCurrent_recharge() {
        return current_recharge;
    }

    public void setCurrent_recharge(double current_recharge) {
        this.current_recharge = current_recharge;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public double getQuota() {
        return quota;
    }

    public void setQuota(double quota) {
        this.quota = quota;
    }

    public int getRecharge_permission() {
        return recharge_permission;
    }

    public void setRecharge_permission(int recharge_permission) {
        this.recharge_permission = recharge_permission;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public int getHelpbuy_days() {
        return helpbuy_days;
    }

    public void setHelpbuy_days(int helpbuy_days) {
        this.helpbuy_days = helpbuy_days;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getId_photo() {
        return id_photo;
    }

    public void setId_photo(String id_photo) {
       this.id_photo=id_photo;
    }

    /**
     * Declared to return Object although the field and setter use String, so callers need a cast
     * to use it as text; getUpdated_date and getActivity follow the same pattern.
     */
    public Object getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public long getCreated_date() {
        return created_date;
    }

    public void setCreated_date(long created_date) {
        this.created_date = created_date;
    }

    public Object getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public Object getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getId_type() {
        return id_type;
    }

    public void setId_type(int id_type) {
        this.id_type = id_type;
    }

    /**
     * Picks the balance source by truename. If truename is null, the stored balance is ignored and
     * quota minus current_recharge is turned into a string. Subtraction runs before the
     * concatenation, so quota 500.0 and current_recharge 120.5 give "379.5", 500.0 and 100.0 give
     * "400.0", and nothing set gives "0.0". With truename set, the stored string is returned,
     * which is null if setBalance was never called.
     */
    public String getBalance() {
        //truename为null时，余额按额度减去已充值计算
        if(getTruename()==null){
            return quota-current_recharge+"";
        }
        else{
            return balance;
        }
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public double getHelpbuy_amount() {
        return helpbuy_amount;
    }

    public void setHelpbuy_amount(double helpbuy_amount) {
        this.helpbuy_amount = helpbuy_amount;
    }

    public int getHelpbuyAccount_num() {
        return helpbuyAccount_num;
    }

    public void setHelpbuyAccount_num(int helpbuyAccount_num) {
        this.helpbuyAccount_num = helpbuyAccount_num;
    }
}
