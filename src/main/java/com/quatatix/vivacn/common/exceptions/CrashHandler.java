package com.quatatix.vivacn.common.exceptions;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Uncaught exception handler of the process. Installed on the first add; it passes the stack
 * trace of a crash to every listener, then to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface CrashHandlerListener {
        void reportCrash(String message);
    }

    private static CrashHandler instance;

    private final CopyOnWriteArrayList<CrashHandlerListener> listeners = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler previous;
    private boolean installed;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public synchronized void add(CrashHandlerListener listener) {
        // A null or already-added listener is not added. The handler is still installed on the
        // first call either way.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!installed) {
            // The handler found at install time is kept so that every crash still reaches it after
            // the listeners.
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            installed = true;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String message = writer.toString();
        // A failing listener is logged and skipped, so the other listeners and the earlier handler
        // still run.
        for (CrashHandlerListener listener : listeners) {
            try {
                listener.reportCrash(message);
            } catch (Throwable e) {
                Log.e("windmill", "crash listener failed", e);
            }
        }
        // When there was no earlier handler, handling ends after the listeners.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
