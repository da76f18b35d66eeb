/*
 * Wraps the list of DuoBaoTicket items from a reply.
 */
package com.lorleren.servicehall.eneity;

import java.util.List;

/**
 * 夺宝券
 */
public class DuoBaoQuanListData {

    /**
     * Null until it is set.
     */
    private List<DuoBaoTicket> duobaoquanlist;

    public List<DuoBaoTicket> getDuobaoquanlist() {
        return duobaoquanlist;
    }

    public void setDuobaoquanlist(List<DuoBaoTicket> duobaoquanlist) {
        this.duobaoquanlist = duobaoquanlist;
    }
}
