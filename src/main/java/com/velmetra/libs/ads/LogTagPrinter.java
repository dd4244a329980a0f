package com.velmetra.libs.ads;

import android.util.Log;

import com.velmetra.libs.log.LogBuilder;
import com.velmetra.openads.core.HJAdManger;

/**
 * Writes a trace line with the process id and an event name under the given tag.
 */
public class LogTagPrinter {

    public static void printWithPid(LogBuilder builder, String event, String tag) {
        String line = LogTagBuilder.withPid(builder, event).toString();
        // Written only while the facade's debug flag is on; the tag picks the log channel.
        if (HJAdManger.getInstance().debug) {
            Log.d(tag, line);
        }
    }
}
