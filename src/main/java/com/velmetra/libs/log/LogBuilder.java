package com.velmetra.libs.log;

import android.util.Log;

import com.velmetra.openads.core.HJAdManger;

/**
 * Builds one trace line of the HJ facade; toString() returns it and, while the facade's debug flag
 * is on, writes it to the log.
 */
public class LogBuilder {

    private static final String TAG = "HJ######TAG";

    private final StringBuilder text;

    private LogBuilder(String prefix) {
        // String.valueOf turns a null prefix into the text "null".
        text = new StringBuilder(String.valueOf(prefix));
    }

    public static LogBuilder of(String prefix) {
        return new LogBuilder(prefix);
    }

    public LogBuilder append(Object value) {
        // StringBuilder.append writes a null value as "null".
        text.append(value);
        return this;
    }

    @Override
    public String toString() {
        String line = text.toString();
        // Every toString() call writes the line again while debug is on.
        if (HJAdManger.getInstance().debug) {
            Log.d(TAG, line);
        }
        return line;
    }
}
