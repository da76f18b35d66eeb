/*
 * MyBatis mapper for login log rows keyed by username, with separate inserts for device codes and
 * message codes and two count queries that each take a time filter.
 */
package com.evtenix.ymall.dao;

import com.evtenix.ymall.entity.LoginLog;

import org.apache.ibatis.annotations.Param;

public interface LoginLogMapper {

    int deleteByUsername(@Param("username") String username);

    LoginLog getById(String username);

    int insert(LoginLog loginLog);

    int insertDeviceCode(LoginLog loginLog);

    int insertMsgCode(LoginLog loginLog);

    Integer query920UserByTime(@Param("timesql") String timesql, @Param("timeyyyymmdd") String timeyyyymmdd);

    Integer queryMoreLoginNumUserByTime(@Param("timeyyyy_mm_dd") String timeyyyy_mm_dd);

    int update(LoginLog loginLog);
}
