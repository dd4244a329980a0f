package com.quatatix.vivatb.common;

import java.util.Set;

/**
 * Channel ids an ad object leaves out of its loads; shared with each controller it creates.
 */
public class ActivityFilterModel {

    /**
     * Null until set; the same Set object is shared by every controller given this model.
     */
    private Set<Integer> filterSet;

    public Set<Integer> getFilterSet() {
        return filterSet;
    }

    public void setFilterSet(Set<Integer> filterSet) {
        this.filterSet = filterSet;
    }
}
