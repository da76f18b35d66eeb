/*
 * Tests LoginLogService's device checks, login logging and message-code storage, with a new
 * context built for every test. The validate helper signs each device code as MD5 over the code
 * plus a CommonValue constant, as a client would, so the signature check passes. The tests expect
 * these result codes: 1 for success, 400001 for a changed device, 500001 for a bad signature, and
 * 600001 for missing parameters.
 */
package com.evtenix.ymall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtenix.ymall.configs.YmallConfig;
import com.evtenix.ymall.dao.LoginLogMapper;
import com.evtenix.ymall.dao.SettingMapper;
import com.evtenix.ymall.entity.LoginLog;
import com.evtenix.ymall.service.LoginLogService;
import com.evtenix.ymall.utils.CommonValue;
import com.evtenix.ymall.utils.PubFun;
import com.rsclouds.base.SimpleNetObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** The login jobs through the Spring services on a fresh in-memory database. */
public class LoginLogServiceTest {
    private AnnotationConfigApplicationContext ctx;
    private LoginLogService service;
    private LoginLogMapper logMapper;

    @Before
    public void setUp() {
        // Rebuilt before each test, so every test starts without earlier logs.
        ctx = new AnnotationConfigApplicationContext(YmallConfig.class);
        service = ctx.getBean(LoginLogService.class);
        logMapper = ctx.getBean(LoginLogMapper.class);
    }

    @After
    public void tearDown() {
        ctx.close();
    }

    private static String encrypt(String devicecode) {
        // Order matters: the device code comes first, then the constant.
        return PubFun.MD5(devicecode + CommonValue.USERDEVICECODEMIYAO);
    }

    private SimpleNetObject validate(String user, String device) {
        return service.validate(user, device, encrypt(device));
    }

    @Test
    public void validatePassesSameDeviceAndAsksOnAnother() {
        // A user with no earlier log passes on any device.
        assertEquals(1, validate("u1", "phone").getResult());
        assertEquals(1, service.addLog("u1", "phone").getResult());
        // The device comparison ignores case, so PHONE matches the logged phone.
        assertEquals(1, validate("u1", "PHONE").getResult());
        SimpleNetObject other = validate("u1", "pad");
        assertEquals(400001, other.getResult());
        assertEquals("与上次登录的终端不一致，需要验证信息。", other.getMessage());
    }

    @Test
    public void addLogWritesAndUpdatesTheDevice() {
        assertEquals(1, service.addLog("u1", "phone").getResult());
        assertEquals("phone", logMapper.getById("u1").getDevicecode());
        assertEquals(1, service.addLog("u1", "pad").getResult());
        assertEquals("pad", logMapper.getById("u1").getDevicecode());
        // An empty device code is refused and leaves the stored device unchanged.
        SimpleNetObject none = service.addLog("u1", "");
        assertEquals(600001, none.getResult());
        assertEquals("缺少必要的参数", none.getMessage());
        assertEquals("pad", logMapper.getById("u1").getDevicecode());
    }

    @Test
    public void msgCodeIsSavedAndChecked() {
        assertEquals(1, service.saveMsgCode("u1", "123456").getResult());
        // A code matches only for the user it was saved for.
        assertTrue(service.validateCode("u1", "123456"));
        assertFalse(service.validateCode("u1", "654321"));
        assertFalse(service.validateCode("u2", "123456"));
        // a user known from an earlier login gets the code on the same row, device kept
        service.addLog("u2", "phone");
        // An empty code is rejected for a user who has a log but no saved code.
        assertFalse(service.validateCode("u2", ""));
        assertEquals(1, service.saveMsgCode("u2", "777777").getResult());
        assertTrue(service.validateCode("u2", "777777"));
        // Saving a code on an existing row keeps its device.
        assertEquals("phone", logMapper.getById("u2").getDevicecode());
    }

    @Test
    public void userWithOnlyAMsgCodeHasNoPreviousDevice() {
        service.saveMsgCode("u1", "123456");
        // A row created only by saveMsgCode has no device, so any device passes.
        assertEquals(1, validate("u1", "pad").getResult());
    }

    @Test
    public void wrongDeviceCodeIsRejected() {
        // A signature for another device's code fails, even though the user has no earlier device.
        SimpleNetObject sno = service.validate("u1", "phone", encrypt("pad"));
        assertEquals(500001, sno.getResult());
        assertEquals("设备唯一编码校验错误", sno.getMessage());
        // The upper-cased form of the correct signature fails as well, so signatures are compared
        // exactly.
        assertEquals(500001, service.validate("u1", "phone", encrypt("phone").toUpperCase()).getResult());
    }

    @Test
    public void missingArgumentsAreRefused() {
        // A null device and a null signature count as missing parameters.
        SimpleNetObject sno = service.validate("u1", null, null);
        assertEquals(600001, sno.getResult());
        assertEquals("缺少必要的参数", sno.getMessage());
    }

    @Test
    public void switchedOffEveryLoginPasses() {
        service.addLog("u1", "phone");
        // Setting the flag to false turns the checks off, so even a bad signature passes.
        ctx.getBean(SettingMapper.class).updateByKey("MORElOGINVALIDATE", "false");
        SimpleNetObject sno = service.validate("u1", "pad", "bad");
        assertEquals(1, sno.getResult());
        assertEquals("SUCCESS", sno.getMessage());
        // After the setting row is deleted the check still passes, so a missing setting acts as
        // off.
        ctx.getBean(SettingMapper.class).delete("MORElOGINVALIDATE");
        assertEquals(1, service.validate("u1", "pad", "bad").getResult());
    }
}
