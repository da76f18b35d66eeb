/*
 * MyBatis mapper for key-value settings: add, get and delete by key, a full-row update and a
 * value-only update, plus paged listings by example, grid query or where clause.
 */
package com.evtenix.ymall.dao;

import com.github.miemiedev.mybatis.paginator.domain.PageBounds;
import com.github.miemiedev.mybatis.paginator.domain.PageList;
import com.sslkg.domain.MyBatisWhere;
import com.evtenix.ymall.entity.Setting;
import com.evtenix.ymanage.domain.JqQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SettingMapper {
    int add(Setting setting);

    int delete(String key);

    Setting getById(String key);

    List<Setting> list(Setting setting, PageBounds pageBounds);

    /**
     * Typed as PageList rather than List, so callers get the paginator's page info along with the
     * rows.
     */
    PageList<Setting> queryAllBoolean(@Param("jqQuery") JqQuery jqQuery, PageBounds pageBounds);

    List<Setting> select(MyBatisWhere myBatisWhere, PageBounds pageBounds);

    int update(Setting setting);

    /**
     * Changes only the value stored under a key, without building a full Setting object.
     */
    int updateByKey(@Param("key") String key, @Param("value") String value);
}
