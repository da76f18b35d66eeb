package com.evtenix.ymall.utils;

/**
 * 公共常量
 */
public class CommonValue {
	
	//设备唯一编码加密密钥（客户端以 MD5(设备编码+密钥) 生成加密后的设备编码）
	public static final String USERDEVICECODEMIYAO = "ymall#devicecode";
}
