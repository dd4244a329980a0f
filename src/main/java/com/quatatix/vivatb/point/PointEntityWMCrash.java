package com.quatatix.vivatb.point;

import com.quatatix.vivacn.common.mta.PointSender;

/**
 * Report point of a crash: a Java stack trace or the content of a native crash log.
 */
public class PointEntityWMCrash extends PointEntityWind {

    private String crash_type;
    private String crash_message;
    private String crash_time;

    private static PointEntityWMCrash crash(String type, String message) {
        PointEntityWMCrash pe = new PointEntityWMCrash();
        pe.setAc_type("666");
        pe.setCategory("crash");
        pe.crash_type = type;
        pe.crash_message = message;
        // Seconds since the epoch, the unit setCrashTime also takes; integer division drops the
        // milliseconds.
        pe.crash_time = String.valueOf(System.currentTimeMillis() / 1000);
        return pe;
    }

    public static PointEntityWMCrash WindCrash(String message) {
        return crash("java", message);
    }

    /**
     * Crash type "ndk"; the whole native crash log text becomes the message.
     */
    public static PointEntityWMCrash NDKCrash(String content) {
        return crash("ndk", content);
    }

    /**
     * Seconds since the epoch.
     */
    public void setCrashTime(int time) {
        this.crash_time = String.valueOf(time);
    }

    /**
     * Commits the point and sends it at once, since the process may be about to end.
     */
    public void sendServe() {
        commit();
        PointSender.flush();
    }
}
