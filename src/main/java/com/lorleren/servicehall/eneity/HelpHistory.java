/*
 * Bean holding the friend's username for one top-up-for-others record.
 */
package com.lorleren.servicehall.eneity;

/**
 * 代充记录
 */
public class HelpHistory {

    private String friend_username;

    public String getFriend_username() {
        return friend_username;
    }

    public void setFriend_username(String friend_username) {
        this.friend_username = friend_username;
    }
}
