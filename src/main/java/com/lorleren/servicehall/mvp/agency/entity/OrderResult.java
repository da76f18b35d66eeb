/*
 * Holds one order record: buyer, product, factory, payment amounts, timestamps, status, location,
 * discount, child-agent account and coupon data. All accessors store and return fields unchanged
 * except getPaytype, which turns a null paytype into an empty string. ocomment, oaddress and
 * paytype are declared among the accessors, which Java allows without any change in behaviour.
 */
package com.lorleren.servicehall.mvp.agency.entity;

public class OrderResult {

    private String businessname;
    /**
     * amount, paymoney, threepay and discount are separate doubles; this class derives none from
     * another, so any total or discounted price is whatever was set.
     */
    private double amount;
    /**
     * giftid, num, factoryid, points and packagetime are ints, so a missing value reads as 0.
     */
    private int giftid;
    private int num;
    private int factoryid;
    private String factoryname;
    /**
     * createddate and modifieddate are longs, while userregistertime is held as a String, so the
     * three times need different handling.
     */
    private long createddate;
    /**
     * orderstatus, buytype and oclass are Strings; no fixed set of values is enforced here.
     */
    private String orderstatus;
    private long modifieddate;
    private double paymoney;
    private int points;
    private double threepay;
    private String ordercode;
    private String buytype;
    private String description;
    private int packagetime;
    private String username;
    private String phone;
    private String friend_username;
    private String location_code; //区域码

    private double discount; //折扣
    private String child_account; //二级代理商账号
    private String oclass; //订单的种类

    private String usertruename;//用户的真实姓名
    private String userregistertime;//用户的注册时间
    /**
     * couponid is a String id, unlike the int giftid and factoryid.
     */
    private String couponid;//优惠券id


    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public String getOcomment() {
        return ocomment;
    }

    public void setOcomment(String ocomment) {
        this.ocomment = ocomment;
    }

    /**
     * Declared after its accessors; member order does not matter in Java, so the getter above
     * still reads this field.
     */
    private String ocomment; //三方交易流水

    public String getOaddress() {
        return oaddress;
    }

    public void setOaddress(String oaddress) {
        this.oaddress = oaddress;
    }

    /**
     * Stored as a String with no structure imposed; the getter that follows belongs to phone, not
     * to this field.
     */
    private String oaddress;
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public String getUsertruename() {
        return usertruename;
    }

    public void setUsertruename(String usertruename) {
        this.usertruename = usertruename;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }

    public String getUserregistertime() {
        return userregistertime;
    }

    public void setUserregistertime(String userregistertime) {
        this.userregistertime = userregistertime;
    }

    public String getOclass() {
        return oclass;
    }

    public void setOclass(String oclass) {
        this.oclass = oclass;
    }

    public String getChild_account() {
        return child_account;
    }

    public void setChild_account(String child_account) {
        this.child_account = child_account;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getFriend_username() {
        return friend_username;
    }

    public void setFriend_username(String friend_username) {
        this.friend_username = friend_username;
    }

    /**
     * Unlike the other getters, this never returns null: an unset or null paytype comes back as
     * "", so callers can call string methods on it but cannot tell an unset value from an empty
     * one.
     */
    public String getPaytype() {
        if(paytype==null){
            return "";
        }
        return paytype;
    }

    /**
     * Stores null as it is; the swap to "" happens only on read, in getPaytype.
     */
    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    /**
     * Declared after its accessors, like ocomment and oaddress.
     */
    private String paytype;

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getGiftid() {
        return giftid;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(int factoryid) {
        this.factoryid = factoryid;
    }

    public long getCreateddate() {
        return createddate;
    }

    public void setCreateddate(long createddate) {
        this.createddate = createddate;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public long getModifieddate() {
        return modifieddate;
    }

    public void setModifieddate(long modifieddate) {
        this.modifieddate = modifieddate;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public double getThreepay() {
        return threepay;
    }

    public void setThreepay(double threepay) {
        this.threepay = threepay;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getBuytype() {
        return buytype;
    }

    public void setBuytype(String buytype) {
        this.buytype = buytype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPackagetime() {
        return packagetime;
    }

    public void setPackagetime(int packagetime) {
        this.packagetime = packagetime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
