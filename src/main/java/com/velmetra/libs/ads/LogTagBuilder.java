package com.velmetra.libs.ads;

import android.os.Process;

import com.velmetra.libs.log.LogBuilder;

/**
 * Puts the process id and an event name on a trace line.
 */
public class LogTagBuilder {

    public static LogBuilder withPid(LogBuilder builder, String event) {
        // Appends to the builder it is given and returns that builder; the pid comes first, with
        // no separator before the event.
        return builder.append(Process.myPid()).append(event);
    }
}
