/*
 * Holds a filters JSON string and turns it into a Filter with Gson when first asked.
 */
package com.evtenix.ymall.domain;

import com.google.gson.Gson;

public class JqSearch {
    private Filter filterobj = null;
    private String filters;

    public String getFilters() {
        return this.filters;
    }

    /**
     * Leaves any cached Filter in place, so set this before the first getFilterObj call.
     */
    public void setFilters(String filters) {
        this.filters = filters;
    }

    // Parses the filters JSON once and caches it; empty input yields an "AND" filter
    public Filter getFilterObj() {
        if (this.filterobj != null) {
            return this.filterobj;
        }
        try {
            Filter filterobj = new Gson().fromJson(this.filters, Filter.class);
            if (filterobj == null) {
                this.filterobj = new Filter();
                this.filterobj.setGroupOp("AND");
            } else {
                this.filterobj = filterobj;
            }
            return this.filterobj;
        } catch (Exception e) {
            // A malformed string gives a new Filter that is not cached, so every later call parses
            // again.
            return new Filter();
        }
    }
}
