/*
 * Key/value pair for one system parameter, with a getter and a setter for each of the two strings.
 */
package com.evtenix.ymall.entity;

/**
 * 系统参数（键值对）
 */
public class Setting {
	
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
