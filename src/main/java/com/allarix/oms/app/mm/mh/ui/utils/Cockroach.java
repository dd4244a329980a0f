package com.allarix.oms.app.mm.mh.ui.utils;

/**
 * Catch-all for uncaught exceptions: hands them to the given handler instead of letting the
 * default handler kill the process.
 */
public class Cockroach {

    public static void install(Thread.UncaughtExceptionHandler handler) {
        // Replaces the default handler for every thread; a later install overrides this one.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
