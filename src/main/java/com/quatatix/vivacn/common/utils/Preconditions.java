package com.quatatix.vivacn.common.utils;

import com.quatatix.vivacn.logger.SigmobLog;

/**
 * Argument checks. NoThrow only logs a failed check and lets the caller go on.
 */
public class Preconditions {

    public static class NoThrow {

        /**
         * Returns false on null instead of throwing. The fresh exception only gives the log a
         * stack trace.
         */
        public static boolean checkNotNull(Object reference) {
            if (reference == null) {
                SigmobLog.e("Object can not be null.", new NullPointerException());
                return false;
            }
            return true;
        }
    }
}
