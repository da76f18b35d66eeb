/*
 * Keeps, per username, the device that last logged in and a message code, read and written through
 * LoginLogMapper. validate runs before login. When the MORElOGINVALIDATE setting is "true", it
 * checks the signed device code and reports a device different from the stored one. addLog records
 * the device after a successful login. saveMsgCode and validateCode store and later match a
 * message code for the same username. Results travel back in a SimpleNetObject, where 1 means
 * success.
 */
package com.evtenix.ymall.service;

import com.rsclouds.base.SimpleNetObject;
import com.rsclouds.util.StringTool;
import com.evtenix.ymall.configs.ReturnCode;
import com.evtenix.ymall.dao.LoginLogMapper;
import com.evtenix.ymall.entity.LoginLog;
import com.evtenix.ymall.entity.Setting;
import com.evtenix.ymall.utils.StringTools;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 登陆日志管理业务逻辑处理
 */
@Service
public class LoginLogService {
	
	@Autowired private AppUserService appUserService;
	@Autowired private LoginLogMapper logMapper;
	@Autowired private SettingService settingService;
	
	/**
	 * 登陆校验
	 * @param username
	 * @param devicecode
	 * @param encryptdevicecode
	 * @return
	 * 	1，校验通过；
	 * 	500001，设备唯一编码校验错误；
	 * 	ReturnCode.APP_LOGIN_VALIDATE_MOREPOINT，与上次登录的终端不一致，需要继续处理
	 */
	public SimpleNetObject validate(String username,String devicecode,String encryptdevicecode){
		SimpleNetObject sno = new SimpleNetObject();
		// Key of the setting that switches the multi-device check on; it is looked up exactly as
		// spelled.
		String validateflag = "MORElOGINVALIDATE";
		//判断是否需要校验
		Setting st = settingService.getById(validateflag);
		boolean openvalidate = false;
		// Only a stored value of "true", in any letter case, enables checking; a missing setting
		// or any other value goes straight to success.
		if(st != null && "true".equalsIgnoreCase(st.getValue())){
			openvalidate = true;
		}
		//校验开始
		if(openvalidate){
			if(StringTool.isNullOrEmpty(username) || StringTool.isNullOrEmpty(devicecode) || StringTool.isNullOrEmpty(encryptdevicecode)){
				sno.setResult(ReturnCode.APP_LOGIN_VALIDATE_NO_ARGS);
				sno.setMessage("缺少必要的参数");
			}else{
				if(!appUserService.checkUserDeviceCode(devicecode, encryptdevicecode)){
					sno.setResult(ReturnCode.APP_DEVICECODE_ERROR);
					sno.setMessage("设备唯一编码校验错误");
				}else{
					// The stored record is read only after the signed code checks out, so a
					// mismatched code never reaches the database.
					LoginLog log = logMapper.getById(username);
					// No record, or a record whose device code StringTools.nil rejects, counts as
					// a first login and passes.
					if(log == null || StringTools.nil(log.getDevicecode())){
						sno.setResult(1);
					}else{
						// Device codes compare ignoring case, so "ABC1" matches a stored "abc1";
						// any other device yields APP_LOGIN_VALIDATE_MOREPOINT for the caller to
						// handle.
						if(log.getDevicecode().equalsIgnoreCase(devicecode)){
							sno.setResult(1);
						}else{
							sno.setResult(ReturnCode.APP_LOGIN_VALIDATE_MOREPOINT);
							sno.setMessage("与上次登录的终端不一致，需要验证信息。");
						}
					}
				}
			}
		}else{
			// With checking off, every call succeeds whatever the arguments, including nulls.
			sno.setResult(1);
			sno.setMessage("SUCCESS");
		}
		return sno;
	}
	
	/**
	 * 登陆成功以后添加或更新日志
	 * @param username
	 * @param devicecode
	 * @return
	 * 	0，异常；
	 * 	1，添加或修改成功
	 */
	public SimpleNetObject addLog(String username,String devicecode){
		SimpleNetObject sno = new SimpleNetObject();
		try{
			if(StringTool.isNullOrEmpty(username) || StringTool.isNullOrEmpty(devicecode)){
				sno.setResult(ReturnCode.APP_LOGIN_VALIDATE_NO_ARGS);
				sno.setMessage("缺少必要的参数");
			}else{
				LoginLog log = logMapper.getById(username);
				if(log == null){
					LoginLog log2 = new LoginLog(username, devicecode, "");
					// If the insert throws, the same record is written with update instead, so a
					// row created between the lookup and the insert is still updated.
					try{
						if(logMapper.insert(log2) > 0){
							sno.setResult(1);
						}else{
							sno.setResult(0);
						}
					}catch(Exception e2){
						//如果新增失败则更新
						log2.setDevicecode(devicecode);
						if(logMapper.update(log2) > 0){
							sno.setResult(1);
						}else{
							sno.setResult(0);
						}
					}
				}else{
					// Only the device code changes; the stored message code survives because the
					// fetched record is written back whole.
					log.setDevicecode(devicecode);
					if(logMapper.update(log) > 0){
						sno.setResult(1);
					}else{
						sno.setResult(0);
					}
				}
			}
		}catch(Exception e){
			// Any other failure, including an update that throws inside the fallback, is reported
			// as 0 rather than thrown.
			sno.setResult(0);
		}
		return sno;
	}
	
	/**
	 * 更新验证码
	 * @param username
	 * @param code
	 * @return
	 * 	0，更新失败；
	 * 	1，更新成功
	 */
	public SimpleNetObject saveMsgCode(String username,String code){
		SimpleNetObject sno = new SimpleNetObject();
		// Unlike addLog, nothing here is caught, so mapper failures reach the caller, and the
		// username is passed on without a null check.
		LoginLog log = logMapper.getById(username);
		if(log == null){
			// A new record starts with an empty device code; addLog fills it in later.
			log = new LoginLog(username, "", code);
			if(logMapper.insert(log) > 0){
				sno.setResult(1);
			}else{
				sno.setResult(0);
			}
		}else{
			// Overwrites any earlier code, so only the latest one matches in validateCode.
			log.setMsgcode(code);
			if(logMapper.update(log) > 0){
				sno.setResult(1);
			}else{
				sno.setResult(0);
			}
		}
		return sno;
	}
	
	/**
	 * 验证验证码
	 * @param username
	 * @param msg_code
	 * @return
	 */
	public boolean validateCode(String username,String msg_code){
		LoginLog log = logMapper.getById(username);
		// Matching ignores case, so "a1B2" equals a stored "A1b2"; a null msg_code never matches.
		// The stored code is left in place after a match.
		if(log != null && !StringTools.nil(log.getMsgcode()) && log.getMsgcode().equalsIgnoreCase(msg_code)){
			return true;
		}
		return false;
	}
}
