package com.allarix.oms.app.mm.mh.model;

/**
 * One choice of the listening dialog: a sleep-timer option (id in minutes, "0" is off) or a
 * playing speed (id the rate, "1.0" is normal).
 */
public class AudioSpeedBean {
    public String name;
    /**
     * Kept as text for both kinds: a timer of "30" means thirty minutes, a speed of "1.5" one and
     * a half times normal.
     */
    public String id;

    public AudioSpeedBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
