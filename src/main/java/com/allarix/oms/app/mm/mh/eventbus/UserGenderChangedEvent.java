/*
 * Carries one final int, so it cannot change after construction.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class UserGenderChangedEvent {
    public final int localSex;

    public UserGenderChangedEvent(int localSex) {
        this.localSex = localSex;
    }
}
