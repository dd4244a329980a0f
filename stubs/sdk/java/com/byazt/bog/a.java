// Stand-in for the CSJ live plugin's error reporter (obfuscated name kept, not served by Maven
// Central): logs what it is given.
package com.byazt.bog;

import android.util.Log;

public final class a {

    public static void c(Throwable throwable) {
        Log.w("CSJLive", throwable);
    }

    private a() {
    }
}
