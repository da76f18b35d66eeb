/*
 * MyBatis mapper for Buslog rows: add, update, get and delete by id, plus paged listings filtered
 * by an example entity, a date range, a grid query or a generic where clause.
 */
package com.evtenix.ymall.dao;

import com.github.miemiedev.mybatis.paginator.domain.PageBounds;
import com.sslkg.domain.MyBatisWhere;
import com.evtenix.ymall.entity.Buslog;
import com.evtenix.ymanage.domain.JqQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BuslogMapper {
    int add(Buslog buslog);

    int delete(int id);

    Buslog getById(int id);

    List<Buslog> list(Buslog buslog, PageBounds pageBounds);

    /**
     * The SQL mapping refers to these arguments as entity, startdate and enddate, while PageBounds
     * carries the paging.
     */
    List<Buslog> listLogs(@Param("entity") Buslog buslog, @Param("startdate") String startdate, @Param("enddate") String enddate, PageBounds pageBounds);

    List<Buslog> query(@Param("jqQuery") JqQuery jqQuery, PageBounds pageBounds);

    List<Buslog> select(MyBatisWhere myBatisWhere, PageBounds pageBounds);

    int update(Buslog buslog);
}
