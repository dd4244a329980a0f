/*
 * Carries one NofinishSetActivity flag; the no-argument constructor leaves it false.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class FinaShActivity {
    public boolean NofinishSetActivity;

    public FinaShActivity(boolean nofinishSetActivity) {
        NofinishSetActivity = nofinishSetActivity;
    }

    public FinaShActivity() {
    }
}
