/*
 * Data holder for a jqGrid filters object. groupOp says how the conditions combine, and rules
 * lists them; each Rule names a field, an operator and a data value.
 */
package com.evtenix.ymall.domain;

import java.util.List;

/**
 * jqGrid 的 filters：groupOp 与若干条件
 */
public class Filter {
    private String groupOp;
    private List<Rule> rules;

    public String getGroupOp() {
        return this.groupOp;
    }

    public void setGroupOp(String groupOp) {
        this.groupOp = groupOp;
    }

    public List<Rule> getRules() {
        return this.rules;
    }

    public static class Rule {
        private String field;
        private String op;
        private String data;

        public String getField() {
            return this.field;
        }

        public String getOp() {
            return this.op;
        }

        public String getData() {
            return this.data;
        }
    }
}
