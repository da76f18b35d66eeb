/*
 * Spring service that looks up a Setting by key through the injected SettingMapper and returns
 * whatever the mapper returns.
 */
package com.evtenix.ymall.service;

import com.evtenix.ymall.dao.SettingMapper;
import com.evtenix.ymall.entity.Setting;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统参数业务逻辑处理
 */
@Service
public class SettingService {
	
	@Autowired private SettingMapper settingMapper;
	
	/**
	 * 按键取参数，不存在时返回 null
	 */
	public Setting getById(String key){
		return settingMapper.getById(key);
	}
}
