/*
 * A login record keyed by username, holding the device code last recorded for that user and a
 * message code saved for later matching. Fields created through the no-argument constructor stay
 * null until their setters run.
 */
package com.evtenix.ymall.entity;

public class LoginLog {
	
	private String username;
	private String devicecode;
	private String msgcode;
	
	public LoginLog(){}

	public LoginLog(String username, String devicecode, String msgcode) {
		super();
		this.username = username;
		this.devicecode = devicecode;
		this.msgcode = msgcode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDevicecode() {
		return devicecode;
	}

	public void setDevicecode(String devicecode) {
		this.devicecode = devicecode;
	}

	public String getMsgcode() {
		return msgcode;
	}

	public void setMsgcode(String msgcode) {
		this.msgcode = msgcode;
	}
}
