/*
 * Checks that a client's device code matches the signed form it sent. It hashes the raw code with
 * a fixed secret suffix and compares the result byte for byte. LoginLogService calls it before it
 * reads the stored device.
 */
package com.evtenix.ymall.service;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.evtenix.ymall.utils.CommonValue;
import com.evtenix.ymall.utils.PubFun;
import com.evtenix.ymall.utils.StringTools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 用户信息处理
 */
@Service
public class AppUserService {
	
	private Logger logger = LoggerFactory.getLogger(getClass().getName());
	
	/**
	 * @description 验证设备唯一编码与加密后的设备编码是否一致
	 * @param devicecode
	 * @param encryptdevicecode
	 * @return
	 */
	public boolean checkUserDeviceCode(String devicecode,String encryptdevicecode){
		boolean result = false;
		try{
			if(!StringTools.nil(devicecode)
					&& !StringTools.nil(encryptdevicecode)){
				// For devicecode "abc", the digest is the MD5 of "abc" followed by the constant,
				// and the client must send exactly that digest string.
				String code = PubFun.MD5(devicecode+CommonValue.USERDEVICECODEMIYAO);
				// MessageDigest.isEqual checks every byte wherever the first difference lies, and
				// the match is case-sensitive, so a digest differing only in letter case fails.
				if(code != null && MessageDigest.isEqual(code.getBytes(StandardCharsets.UTF_8),
						encryptdevicecode.getBytes(StandardCharsets.UTF_8))){
					result = true;
				}
			}
		}catch(Exception e){
			// Any failure while hashing or comparing leaves result false instead of propagating to
			// the caller.
			e.printStackTrace();
			logger.error(e.getMessage());
		}
		return result;
	}
}
