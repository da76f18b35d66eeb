/*
 * Holds one account-creation record: the creating agent's username, the new username with its
 * initial password, and the creation and update dates. The accessors only store and return fields.
 */
package com.lorleren.servicehall.mvp.agency.entity;

public class CreateRecodeResult {

    private int oid;
    private String agent_username;
    private String username;
    private String initial_password;
    private long created_date;
    /**
     * Typed Object, so it keeps whatever value is set, whether text, a number or null, and callers
     * must check its type before use; created_date, by contrast, is a fixed long.
     */
    private Object updated_date;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getAgent_username() {
        return agent_username;
    }

    public void setAgent_username(String agent_username) {
        this.agent_username = agent_username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getInitial_password() {
        return initial_password;
    }

    public void setInitial_password(String initial_password) {
        this.initial_password = initial_password;
    }

    public long getCreated_date() {
        return created_date;
    }

    public void setCreated_date(long created_date) {
        this.created_date = created_date;
    }

    public Object getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(Object updated_date) {
        this.updated_date = updated_date;
    }
}
