/*
 * Plain business-log record holding an int id plus module, function, message text and creation
 * time, each read and written through a matching getter and setter.
 */
package com.evtenix.ymall.entity;

import java.util.Date;

/**
 * 业务日志
 */
public class Buslog {
	
	/**
	 * Numeric id; it stays 0 until set.
	 */
	private int id;
	private String module;	//模块
	private String func;	//功能
	private String msg;	//日志内容
	private Date createtime;	//记录时间

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
}
