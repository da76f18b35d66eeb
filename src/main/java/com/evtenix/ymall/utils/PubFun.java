/*
 * Shared static helpers; here, an MD5 digest of UTF-8 text.
 */
package com.evtenix.ymall.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 公共方法
 */
public class PubFun {
	
	/**
	 * MD5摘要，32位小写十六进制
	 */
	public static String MD5(String s){
		try{
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			// BigInteger with signum 1 reads the digest as unsigned, and %032x restores any
			// leading zeros it drops, so the result is always 32 characters.
			return String.format("%032x", new BigInteger(1, d));
		}catch(NoSuchAlgorithmException e){
			return null;
		}
	}
}
