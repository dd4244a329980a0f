package com.allarix.oms.app.mm.mh;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.ui.activity.MainActivity;
import com.allarix.oms.app.mm.mh.ui.activity.SplashActivity;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.objectbox.internal.NativeLibraryLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: consent on the first run, then the splash and the home screen. */
public class StartTest extends BackendTest {

    private static final String NO_STORE = "ObjectBox's JVM library is served for Linux x86-64 only: no BoxStore opens here";

    /**
     * A missing native library is raised as an Error rather than an Exception, so Throwable is
     * caught and simply reported as false.
     */
    static boolean storeOpens() {
        try {
            NativeLibraryLoader.ensureLoaded();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static void tap(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
    }

    /**
     * Waits until the splash has added a fragment under this tag, so callers never get null. The
     * tag tells the first request from the second.
     */
    private static DialogFragment consent(SplashActivity splash, String tag) {
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The wait only peeks, so the intent is still there. getNextStartedActivity then removes it,
     * and MainActivity is built from that same intent.
     */
    private static MainActivity home(SplashActivity splash) {
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingOpensTheHomeTabs() {
        // This skips the test rather than failing it where no BoxStore can open. The refusal and
        // rotation tests need no store, so they run everywhere.
        assumeTrue(NO_STORE, storeOpens());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(consent(splash, "AuthorityDialogFragment"), R.id.dialog_authority_ok);

        // Agreeing stores false. With the default of true, a missing key still means "ask".
        // laterStartSkipsConsent depends on this flag.
        assertFalse(ShareUitls.getBoolean(splash, "IsShowAccessPermission", true));
        assertNotNull(BWNApplication.applicationContext.getBoxStore());
        MainActivity main = home(splash);
        RadioGroup tabs = main.findViewById(R.id.activity_main_RadioGroup);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(5, tabs.getChildCount());
        main.findViewById(R.id.activity_main_mine).performClick();
        assertEquals(R.id.activity_main_mine, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void refusingTwiceClosesTheAppWithoutStartingIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(consent(splash, "AuthorityDialogFragment"), R.id.dialog_authority_cancel);
        tap(consent(splash, "AuthorityDialogFragmentAgain"), R.id.dialog_authority_cancel);

        assertTrue(splash.isFinishing());
        // Refusing leaves the flag unset or true, so the next start asks again.
        assertTrue(ShareUitls.getBoolean(splash, "IsShowAccessPermission", true));
        assertNull(BWNApplication.applicationContext.getBoxStore());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void consentRebuiltWhenTheScreenTurnsStillClosesOnATap() {
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup();
        consent(start.get(), "AuthorityDialogFragment");
        // Recreating restores the dialog fragment from saved state alongside the new activity.
        SplashActivity turned = start.recreate().get();
        // The dialog the system rebuilt, added before the screen asks again, has no callback; its
        // buttons close it all the same.
        Fragment rebuilt = turned.getSupportFragmentManager().getFragments().stream()
                .filter(shown -> "AuthorityDialogFragment".equals(shown.getTag())).findFirst().get();
        tap((DialogFragment) rebuilt, R.id.dialog_authority_cancel);
        // The dismissal is committed as a posted transaction, so the main looper must run before
        // isAdded changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rebuilt.isAdded());
    }

    @Test
    public void laterStartSkipsConsent() {
        assumeTrue(NO_STORE, storeOpens());
        BWNApplication app = BWNApplication.applicationContext;
        // The application already started before the flag was set. Running onCreate again makes it
        // act as on a later launch and open the store.
        ShareUitls.putBoolean(app, "IsShowAccessPermission", false);
        app.onCreate();
        assertNotNull(app.getBoxStore());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = home(splash);
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragment"));
        assertNotNull(main.findViewById(R.id.activity_main_Bookshelf));
    }
}
