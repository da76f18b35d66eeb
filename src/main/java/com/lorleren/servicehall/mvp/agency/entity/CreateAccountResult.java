/*
 * Holds the full account record returned when an account is created: login fields, points
 * counters, profile and contact data, membership and package data, registration details and
 * several boolean usage flags. It has no logic, so each getter returns exactly what its setter
 * stored, and anything never set keeps the Java default of null, 0 or false. Unlike ApplyResult
 * and ChildAgent in the same package, it does not implement Serializable.
 */
package com.lorleren.servicehall.mvp.agency.entity;

public class CreateAccountResult {

    private int id;
    private String username;
    /**
     * password and salt are plain String fields behind public getters and setters, with no hashing
     * or checking in this class.
     */
    private String password;
    private String name;
    /**
     * points, points_converted and points_earned are three separate int counters; nothing here
     * keeps them consistent with one another.
     */
    private int points;
    private int points_converted;
    private int points_earned;
    /**
     * version and location_id are ints, so a missing value reads as 0, not null.
     */
    private int version;
    private int location_id;
    /**
     * status is a String here, whereas ApplyResult stores status as an int, so the two cannot be
     * compared directly.
     */
    private String status;
    private String salt;
    private String gender;     //性别
    private String email;   //邮箱，
    private String modified_datetime; //修改时间
    /**
     * The only date held as a long; modified_datetime, last_login, memshipdate, tvdate and
     * temporarydate are Strings, so date handling differs from field to field.
     */
    private long created_datetime;  //创建时间
    private String last_login;    //最近一次登陆时间
    /**
     * help_recharge and bind_mobile are held as Strings, not booleans, unlike the user_has_ flags
     * below.
     */
    private String help_recharge; //帮充值
    private String bind_mobile;  //绑定手机
    private String mobile;   //手机
    private String template_name; //模板名称
    private String memshipdate;  //会员日期
    /**
     * viptype and user_tv_viptype are separate String fields, with no link between them enforced
     * here.
     */
    private String viptype;  //会员类型
    private String packagename;
    /**
     * balance is only stored and returned here, unlike ApplyResult.getBalance, which can work out
     * its value.
     */
    private String balance; //余额
    private String usersource; //账户来源
    /**
     * usersource, tvdate, lastloginip, regip and regapmac are free-form Strings with no format
     * checks in this class.
     */
    private String tvdate;    //电视日期
    private String lastloginip; //最近一次登陆IP
    private String yqr;
    private String regip; //注册IP
    private String regapmac;//注册IPMAC
    /**
     * The boolean flags default to false, so an unset flag cannot be told apart from a real false.
     */
    private boolean user_has_charge; //true false，账户是否有充值过
    private String user_tv_viptype; //账户的电视会员类型
    private boolean user_has_buypackage; //是否有购买套餐
    private boolean user_has_yqbouns;  //是否有yq包
    private String usertype;  //用户类型
    /**
     * fieldlock, updatelock and temporarydate are Strings that this class only stores.
     */
    private String fieldlock;
    private String updatelock;
    private String temporarydate;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPoints_converted() {
        return points_converted;
    }

    public void setPoints_converted(int points_converted) {
        this.points_converted = points_converted;
    }

    public int getPoints_earned() {
        return points_earned;
    }

    public void setPoints_earned(int points_earned) {
        this.points_earned = points_earned;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getModified_datetime() {
        return modified_datetime;
    }

    public void setModified_datetime(String modified_datetime) {
        this.modified_datetime = modified_datetime;
    }

    public long getCreated_datetime() {
        return created_datetime;
    }

    public void setCreated_datetime(long created_datetime) {
        this.created_datetime = created_datetime;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public String getHelp_recharge() {
        return help_recharge;
    }

    public void setHelp_recharge(String help_recharge) {
        this.help_recharge = help_recharge;
    }

    public String getBind_mobile() {
        return bind_mobile;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getMemshipdate() {
        return memshipdate;
    }

    public void setMemshipdate(String memshipdate) {
        this.memshipdate = memshipdate;
    }

    public String getViptype() {
        return viptype;
    }

    public void setViptype(String viptype) {
        this.viptype = viptype;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUsersource() {
        return usersource;
    }

    public void setUsersource(String usersource) {
        this.usersource = usersource;
    }

    public String getTvdate() {
        return tvdate;
    }

    public void setTvdate(String tvdate) {
        this.tvdate = tvdate;
    }

    public String getLastloginip() {
        return lastloginip;
    }

    public void setLastloginip(String lastloginip) {
        this.lastloginip = lastloginip;
    }

    public String getYqr() {
        return yqr;
    }

    public void setYqr(String yqr) {
        this.yqr = yqr;
    }

    public String getRegip() {
        return regip;
    }

    public void setRegip(String regip) {
        this.regip = regip;
    }

    public String getRegapmac() {
        return regapmac;
    }

    public void setRegapmac(String regapmac) {
        this.regapmac = regapmac;
    }

    /**
     * Boolean getters use the is prefix, as in isUser_has_charge, while every other field uses a
     * get getter; mapping or reflection code must expect both forms.
     */
    public boolean isUser_has_charge() {
        return user_has_charge;
    }

    public void setUser_has_charge(boolean user_has_charge) {
        this.user_has_charge = user_has_charge;
    }

    public String getUser_tv_viptype() {
        return user_tv_viptype;
    }

    public void setUser_tv_viptype(String user_tv_viptype) {
        this.user_tv_viptype = user_tv_viptype;
    }

    public boolean isUser_has_buypackage() {
        return user_has_buypackage;
    }

    public void setUser_has_buypackage(boolean user_has_buypackage) {
        this.user_has_buypackage = user_has_buypackage;
    }

    public boolean isUser_has_yqbouns() {
        return user_has_yqbouns;
    }

    public void setUser_has_yqbouns(boolean user_has_yqbouns) {
        this.user_has_yqbouns = user_has_yqbouns;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getFieldlock() {
        return fieldlock;
    }

    public void setFieldlock(String fieldlock) {
        this.fieldlock = fieldlock;
    }

    public String getUpdatelock() {
        return updatelock;
    }

    public void setUpdatelock(String updatelock) {
        this.updatelock = updatelock;
    }

    public String getTemporarydate() {
        return temporarydate;
    }

    public void setTemporarydate(String temporarydate) {
        this.temporarydate = temporarydate;
    }

    /**
     * The id accessors sit at the end of the class, although id is the first field declared.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
