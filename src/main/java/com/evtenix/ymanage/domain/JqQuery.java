package com.evtenix.ymanage.domain;

/**
 * jqGrid 查询条件（映射器的 query 参数；代码中未读取其成员）
 */
public class JqQuery {
}
