package com.allarix.oms.app.mm.mh;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;


import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import mediation.MediationServer;

import static org.junit.Assert.assertNotNull;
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

    /**
     * Started again for every test class on a fresh port and stopped in stopBackend; mediation
     * below is never stopped.
     */
    protected static BackendServer backend;
    /** One per test JVM: the mediation's queues and config live for the whole process. */
    protected static MediationServer mediation;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system pick any free port, so no fixed port has to be free; the real one
        // is read back from port().
        backend = BackendServer.start(0);
        System.setProperty("apiUrl_dev", "http://127.0.0.1:" + backend.port());
        // Only the first class in the JVM starts mediation. Later classes reuse it because
        // mediation.url is read once per process, so a new server on a new port would never be
        // seen.
        if (mediation == null) {
            mediation = MediationServer.start(0);
            System.setProperty("mediation.url", mediation.url());
        }
    }

    /**
     * Each test is a new start of the app: the consent that Constant caches for the process is
     * forgotten, or the next test's app would start agreed and open its store before the test
     * does. The screens a test leaves behind stay registered with the app's event bus; they are
     * let go, so the next test's events (a gender switch, a login) reach only its own screens.
     */
    @After
    public void forgetTheLastStart() throws Exception {
        Constant.isAgreeUser = false;
        // EventBus keeps its registrations in this private map, which is read by reflection to
        // find every screen still registered.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied first because unregister removes entries from this same map.
        // Iterating the live key set while removing would throw ConcurrentModificationException.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            // Only activities and fragments are let go; any other subscriber stays registered
            // across tests.
            if (subscriber instanceof Activity || subscriber instanceof Fragment) EventBus.getDefault().unregister(subscriber);
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Never reset, so usernames stay unique for the whole JVM: acct2_user1, acct2_user2, and so
     * on.
     */
    protected static int users;

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sends a request as the app does; the reply's data, or "error:" + the error. */
    protected static String call(String path, String... extras) {
        ReaderParams params = new ReaderParams(app());
        // extras must come as name, value pairs. An odd count reads past the end of the array.
        for (int i = 0; i < extras.length; i += 2) params.putExtraParams(extras[i], extras[i + 1]);
        // A one-element array, because the anonymous listener may only capture effectively final
        // locals.
        String[] out = new String[1];
        HttpUtils.getInstance().sendRequestRequestParams(app(), path, params.generateParamsJson(), "inline_form_error",
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        out[0] = response;
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        out[0] = "error:" + error;
                    }
                });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Registers a new account and stores its session the way the app's login does; its uid. */
    protected static String login() throws Exception {
        UserUtils.putToken(app(), "");
        String key = new JSONObject(call("/service/register-captcha")).getString("captcha_key");
        JSONObject user = new JSONObject(call("/user/username-register", "username", "acct2_user" + (++users),
                "password", "secret12", "captcha_key", key, "captcha_code", backend.captchaCode(key)));
        UserUtils.putToken(app(), user.getString("user_token"));
        UserUtils.putUID(app(), user.getString("uid"));
        return user.getString("uid");
    }

    /** Taps a view once the app's debounced click listeners take taps again. */
    protected static void click(Activity activity, int id) throws Exception {
        // Lets 100 ms of posted main-looper work run, including the debouncer's own re-enable,
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The debouncer's flag is static, hence the null target. It is cleared on every click and
        // set again only by a posted runnable, so it is forced on here.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        activity.findViewById(id).performClick();
    }

    /** The shown view showing exactly this text, or null. */
    protected static TextView text(View view, String text) {
        // isShown skips views that are hidden or sit under a hidden parent. The search is
        // depth-first, and the first match in child order wins.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows this text. */
    protected static void tapRow(Activity activity, String title) {
        tapRow(activity.getWindow().getDecorView(), title);
    }

    /** Taps the list row under root that shows this text. */
    protected static void tapRow(View root, String title) {
        // Idles first so the list has bound and laid out its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = text(root, title);
        assertNotNull("row " + title, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Runs the main looper, 50 ms of its clock a step, until the condition holds (replies arrive
     * on OkHttp's threads).
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time because replies come from real threads. The looper's own
        // clock moves 50 ms per pass regardless of real time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                // The short real sleep gives the network threads time to deliver between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }
}
