package com.allarix.oms.app.mm.mh;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import mediation.MediationServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's code in Robolectric with the backend stand-in up on loopback and the app's dev
 * setting (apiUrl_dev) pointed at it, and the mediation's servers stand-in up before the app
 * first starts its ads (its setting, mediation.url, is read once a process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class BackendTest {

    protected static BackendServer backend;
    /** One per test JVM: the mediation's queues and config live for the whole process. */
    protected static MediationServer mediation;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("apiUrl_dev", "http://127.0.0.1:" + backend.port());
        if (mediation == null) {
            mediation = MediationServer.start(0);
            System.setProperty("mediation.url", mediation.url());
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper, 50 ms of its clock a step, until the condition holds (replies arrive
     * on OkHttp's threads).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }
}
