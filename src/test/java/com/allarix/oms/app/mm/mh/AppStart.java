package com.allarix.oms.app.mm.mh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjAdManagerHolder;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.UserUtils;
import com.quatatix.vivatb.common.PrivacyChecker;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app in Robolectric from its manifest, with the backend
 * stand-in up, prints the texts on screen and writes a PNG of the window. Not part of the test run.
 * <p>
 * -Dopen=ActivityClass (default ui.activity.SplashActivity), -Dtap=id1,id2 (view id names, tapped in
 * order, each followed by -Dwait ms of main-looper time, default 4000), -Dout=file.png,
 * -Dextra=KEY=VALUE,... (extras of the opened activity's intent; numbers go in as long, as int with a
 * trailing i: OPTION=16i), -Duser=NAME (registers that account on the backend and starts logged in as it;
 * NAME:PASSWORD logs in to an account the backend holds).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends BackendTest {

    private static final String PACKAGE = "com.allarix.oms.app.mm.mh";
    private Activity current;
    private TextToSpeech speech;

    @Test
    public void start() throws Exception {
        // Players get their media's length from Robolectric, which plays nothing itself.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // An installed app is signed; the mediation sends its requests only for a signed app.
        Context app = RuntimeEnvironment.getApplication();
        // Set in the shadow package manager's own package info, so every later lookup of PACKAGE
        // by the app reports this signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        // Only when an activity is named; the default run opens the splash screen with none of
        // this prepared.
        if (System.getProperty("open") != null) {
            // As after the splash screen: the user agreed, so the app opened its store where one opens
            // (StartTest's later start),
            if (StartTest.storeOpens()) {
                // Stored before onCreate runs again, so that second onCreate already finds this
                // flag cleared.
                ShareUitls.putBoolean(app, "IsShowAccessPermission", false);
                ((BWNApplication) app).onCreate();
            }
            // and its ad has started the mediation and learnt the region.
            HjAdManagerHolder.init(app, null);
            // Blocks until the privacy check allows collection, so the activity never opens before
            // the region is known.
            waitFor(PrivacyChecker::canCollectPersonalInformation);
        }
        String open = System.getProperty("open", "ui.activity.SplashActivity");
        long wait = Long.parseLong(System.getProperty("wait", "4000"));
        // A name starting with com. is used whole, a dotted one goes under PACKAGE and a bare one
        // under PACKAGE.ui.activity. SplashActivity and ui.activity.SplashActivity give the same
        // class.
        Class<?> cls = Class.forName(open.startsWith("com.") ? open
                : PACKAGE + "." + (open.contains(".") ? open : "ui.activity." + open));
        Intent intent = new Intent();
        for (String extra : System.getProperty("extra", "").split(",")) {
            // Split at the first = only, so a value may itself hold =. An entry without = is
            // skipped, and that covers the empty string of an unset -Dextra.
            String[] kv = extra.split("=", 2);
            if (kv.length < 2) continue;
            // Keys are trimmed and values are not: ID=42 goes in as long 42, OPTION=16i as int 16,
            // and " 16" stays a string. Digits beyond the long or int range throw
            // NumberFormatException.
            if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0].trim(), Long.parseLong(kv[1]));
            else if (kv[1].matches("-?\\d+i")) intent.putExtra(kv[0].trim(), Integer.parseInt(kv[1].substring(0, kv[1].length() - 1)));
            else intent.putExtra(kv[0].trim(), kv[1]);
        }
        // Logged in before the first activity is created, so it reads the stored session from the
        // start.
        if (!System.getProperty("user", "").isEmpty()) login(System.getProperty("user"));
        current = startActivity(cls, intent);
        settle(wait);
        String taps = System.getProperty("tap", "");
        // Blank entries are skipped. A tap whose view is not found still waits its full time, so
        // later taps keep their timing.
        for (String tap : taps.split(",")) {
            if (tap.trim().isEmpty()) continue;
            View view = findView(tap.trim());
            System.out.println("== tap " + tap + (view == null ? " (not on screen)" : ""));
            if (view != null) view.performClick();
            settle(wait);
        }
        show();
    }

    /**
     * Registers the account through the backend's own register route (or, given as NAME:PASSWORD, logs
     * in to it) and keeps its session as login does.
     */
    private static void login(String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String[] reply = new String[1];
        HttpUtils.ResponseListener listener = new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(String error) {
                // A failed request leaves an empty object, so getString below throws JSONException
                // instead of the wait never ending.
                reply[0] = "{}";
            }
        };
        ReaderParams params = new ReaderParams(app);
        // Limit 2 lets a password hold colons; a name without a colon registers a new account.
        String[] account = name.split(":", 2);
        if (account.length == 2) {
            params.putExtraParams("username", account[0]);
            params.putExtraParams("password", account[1]);
            HttpUtils.getInstance().sendRequestRequestParams(app, "/user/username-password-login", params.generateParamsJson(), "x", listener);
        } else {
            HttpUtils.getInstance().sendRequestRequestParams(app, "/service/register-captcha", params.generateParamsJson(), "x", listener);
            waitFor(() -> reply[0] != null);
            String key = new JSONObject(reply[0]).getString("captcha_key");
            // Cleared so the wait below ends on the register reply, not on the captcha reply still
            // in the slot.
            reply[0] = null;
            params = new ReaderParams(app);
            params.putExtraParams("username", name);
            // Every account made here gets this password, so while the backend keeps it, it can be
            // opened again as NAME:secret12.
            params.putExtraParams("password", "secret12");
            params.putExtraParams("captcha_key", key);
            // The backend is asked for the code that belongs to this key, so no captcha has to be
            // read.
            params.putExtraParams("captcha_code", backend.captchaCode(key));
            HttpUtils.getInstance().sendRequestRequestParams(app, "/user/username-register", params.generateParamsJson(), "x", listener);
        }
        waitFor(() -> reply[0] != null);
        JSONObject user = new JSONObject(reply[0]);
        UserUtils.putToken(app, user.getString("user_token"));
        UserUtils.putUID(app, user.getString("uid"));
        System.out.println("== logged in as " + name);
    }

    private Activity startActivity(Class<?> cls, Intent intent) {
        // Intents built from -Dextra name no component; followed intents already name this same
        // one.
        intent.setClassName(PACKAGE, cls.getName());
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
        System.out.println("== activity " + cls.getSimpleName());
        return activity;
    }

    /**
     * Runs the main looper for the given time, 100 ms of real time a step so that replies from the
     * backend come in, and follows every activity the app starts.
     */
    private void settle(long millis) throws InterruptedException {
        // Steps of 500 ms of looper time while done <= millis. For 4000 that is 9 steps: 4.5 s on
        // the looper and about 0.9 s of real sleep. A value of 0 still gives one step.
        for (long done = 0; done <= millis; done += 500) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // Robolectric has no speech engine: a TextToSpeech the app makes is told it is ready.
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // Compared with the last instance told, so each new instance gets onInit once.
            if (tts != null && tts != speech) {
                speech = tts;
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            // Followed until nothing more is started, so a screen that starts another in its
            // onCreate is passed in the same step. An intent without a component ends the loop
            // and, once taken off the queue, is not looked at again.
            while (next != null && next.getComponent() != null) {
                try {
                    current = startActivity(Class.forName(next.getComponent().getClassName()), next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                next = shadowOf(current).getNextStartedActivity();
            }
        }
    }

    /** The shown view with this id name, or (for a name that is no id) the one showing this text. */
    private View findView(String idName) {
        // getIdentifier gives 0 for a name that is no id, which switches to the text search.
        int id = current.getResources().getIdentifier(idName, "id", PACKAGE);
        List<View> roots = windows();
        // Windows are appended as they are added, so searching from the end finds a dialog before
        // the activity under it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = id != 0 ? roots.get(i).findViewById(id) : withText(roots.get(i), idName);
            // findViewById also returns hidden views, so isShown is checked here as well.
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    private static View withText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches too.
        // The first match in depth-first order wins.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            // WindowManagerGlobal is hidden API, reached by reflection. mViews holds the root of
            // every window, dialogs and popups included.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // Copied, so windows opened or closed while the caller walks the list leave it
            // unchanged.
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show() throws Exception {
        List<View> roots = windows();
        View base = current.getWindow().getDecorView();
        // The picture has the activity window's size; other windows are centred in it and cut at
        // its edges.
        int width = base.getWidth(), height = base.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            // Roots not yet laid out are left out of both the text listing and the picture.
            if (root.getWidth() == 0 || root.getHeight() == 0) continue;
            System.out.println("== window " + root.getClass().getSimpleName());
            printTexts(root);
            if (root != base && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(0x80000000);
            }
            canvas.save();
            // A 900x600 dialog over a 1080x1920 window is drawn from (90, 660); the activity
            // window is drawn from (0, 0).
            canvas.translate((width - root.getWidth()) / 2f, root == base ? 0 : (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // Relative to the working directory. Its folder must exist, or FileOutputStream throws
        // FileNotFoundException.
        File out = new File(System.getProperty("out", "target/screen.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== picture " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
