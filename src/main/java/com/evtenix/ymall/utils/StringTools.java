/*
 * Static helper holding one null-or-empty string check.
 */
package com.evtenix.ymall.utils;

/**
 * 字符串工具
 */
public class StringTools {
	
	//null 或空串
	public static boolean nil(String s){
		return s == null || s.isEmpty();
	}
}
