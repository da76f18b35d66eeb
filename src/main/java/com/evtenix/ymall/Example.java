/*
 * Runs a scripted check of LoginLogService. A Spring context built from YmallConfig supplies the
 * service bean, then two phone numbers go through validate, addLog, saveMsgCode and validateCode
 * calls, and each result is printed. Try-with-resources closes the context when the script ends.
 */
package com.evtenix.ymall;

import com.evtenix.ymall.configs.YmallConfig;
import com.evtenix.ymall.service.LoginLogService;
import com.evtenix.ymall.utils.CommonValue;
import com.evtenix.ymall.utils.PubFun;
import com.rsclouds.base.SimpleNetObject;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 示例：在内存库上创建 Spring 上下文，为两个用户（其一换了设备）执行登陆校验、登陆日志与短信验证码
 */
public class Example {
	
	public static void main(String[] args){
		try(AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(YmallConfig.class)){
			LoginLogService service = ctx.getBean(LoginLogService.class);
			//用户 A：同一台设备登陆两次
			print("A validate phone-a", service.validate("13800000001", "phone-a", encrypt("phone-a")));
			print("A addLog   phone-a", service.addLog("13800000001", "phone-a"));
			print("A validate phone-a", service.validate("13800000001", "phone-a", encrypt("phone-a")));
			//用户 B：先在 phone-b 登陆，再换到 pad-b
			print("B validate phone-b", service.validate("13800000002", "phone-b", encrypt("phone-b")));
			print("B addLog   phone-b", service.addLog("13800000002", "phone-b"));
			// Same number as before, but with a different device code from the one just logged.
			print("B validate pad-b  ", service.validate("13800000002", "pad-b", encrypt("pad-b")));
			print("B saveMsgCode 482916", service.saveMsgCode("13800000002", "482916"));
			// First a code that differs from the one saved just before, then the saved one.
			System.out.println("B validateCode 000000 -> " + service.validateCode("13800000002", "000000"));
			System.out.println("B validateCode 482916 -> " + service.validateCode("13800000002", "482916"));
			print("B addLog   pad-b  ", service.addLog("13800000002", "pad-b"));
			print("B validate pad-b  ", service.validate("13800000002", "pad-b", encrypt("pad-b")));
			// Passes a string that encrypt did not produce as the encrypted device code.
			print("B validate fake code", service.validate("13800000002", "pad-b", "0123456789abcdef"));
		}
	}
	
	//客户端的加密设备编码
	private static String encrypt(String devicecode){
		// Builds the encrypted device code the way a client does: the MD5 of the device code
		// followed by the shared key constant.
		return PubFun.MD5(devicecode + CommonValue.USERDEVICECODEMIYAO);
	}
	
	private static void print(String what, SimpleNetObject sno){
		// The message is appended only when it is not null.
		System.out.println(what + " -> " + sno.getResult() + (sno.getMessage() == null ? "" : " " + sno.getMessage()));
	}
}
