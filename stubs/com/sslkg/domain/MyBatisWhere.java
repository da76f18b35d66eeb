// Stand-in for com.sslkg.domain.MyBatisWhere (an outside library no registry serves): the generic
// where-clause holder the mappers' select(...) takes. No code reads its members, so it has none.
package com.sslkg.domain;

public class MyBatisWhere {
}
