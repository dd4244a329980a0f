package com.allarix.oms.app.mm.mh;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.constant.SharedPreferenceConstant;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.AccountSafeActivity;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.activity.MainActivity;
import com.allarix.oms.app.mm.mh.ui.activity.SecurityCodeActivity;
import com.allarix.oms.app.mm.mh.ui.activity.TeenModeActivity;
import com.allarix.oms.app.mm.mh.ui.activity.TeenModePasswordActivity;
import com.allarix.oms.app.mm.mh.ui.activity.UserOutActivity;
import com.allarix.oms.app.mm.mh.ui.activity.WithDrawManageActivity;
import com.allarix.oms.app.mm.mh.ui.utils.TeenModeManager;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account safety (security code, cancel, withdrawal account), blacklist and teen mode. */
public class AccountTest extends BackendTest {

    /**
     * Moves the paused main looper's clock 100 ms forward, so posted UI work and short delays run.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** waitFor, letting the main looper's clock run so that lists lay out their rows. */
    private static void await(BooleanSupplier condition) {
        waitFor(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    /**
     * Pops the next started activity and checks its target class; the following call sees the one
     * after it.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Sets the text only, with no button press. The screens here react to text changes.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void securityCodeIsSetFromAccountSafetyThenChecked() throws Exception {
        login();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // 未设置 shows while the account has no security code.
        await(() -> text(safe.getWindow().getDecorView(), "未设置") != null);
        tapRow(safe, "安全码");
        Intent setIntent = next(safe, SecurityCodeActivity.class);
        SecurityCodeActivity set = Robolectric.buildActivity(SecurityCodeActivity.class, setIntent).setup().get();
        // Each six-digit setText counts as one entry.
        type(set, R.id.activity_security_code_input, "123456");
        type(set, R.id.activity_security_code_input, "654321");
        // A different second entry starts over; matching entries are sent.
        type(set, R.id.activity_security_code_input, "123456");
        type(set, R.id.activity_security_code_input, "123456");
        // The screen finishes itself only after the server accepted the code.
        waitFor(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // An empty answer from check-safe-code means the server now holds 123456.
        assertEquals("", call("/user/check-safe-code", "safe_code", "123456"));

        // Robolectric does not deliver results by itself. Handing back RESULT_OK makes the safety
        // screen reload.
        shadowOf(safe).receiveResult(setIntent, Activity.RESULT_OK, null);
        await(() -> text(safe.getWindow().getDecorView(), "未设置") == null);
        tapRow(safe, "安全码");
        settle();
        // With a code already set, tapping the row opens a check dialog instead of a new screen.
        DialogFragment check = (DialogFragment) safe.getSupportFragmentManager().findFragmentByTag("CheckSecurityCodeDialogFragment");
        assertNotNull(check);
        // The forget-code link becoming visible marks the dialog as ready for input.
        waitFor(() -> check.getDialog().findViewById(R.id.dialog_security_code_forget_psd).getVisibility() == View.VISIBLE);
        EditText input = check.getDialog().findViewById(R.id.dialog_security_code_input);
        input.setText("111111");
        // A wrong code clears the input and leaves the dialog open.
        waitFor(() -> input.getText().length() == 0);
        input.setText("123456");
        waitFor(() -> shadowOf(safe).peekNextStartedActivity() != null);
        // The right code opens the set screen in modify mode.
        assertTrue(next(safe, SecurityCodeActivity.class).getBooleanExtra("modify_code", false));
    }

    @Test
    public void withdrawalAccountIsSavedWithTheSecurityCode() throws Exception {
        login();
        // The code is set straight through the backend, so saving here only has to check it.
        call("/user/set-safe-code", "safe_code", "246810");
        WithDrawManageActivity manage = Robolectric.buildActivity(WithDrawManageActivity.class).setup().get();
        TextView about = manage.findViewById(R.id.activity_withdraw_manage_about);
        // Filled about text means the screen's own load has finished, so later typing is not
        // overwritten.
        waitFor(() -> about.getText().length() > 0);
        type(manage, R.id.activity_withdraw_manage_name, "张三");
        type(manage, R.id.activity_withdraw_manage_account, "zhangsan@example.com");
        click(manage, R.id.activity_withdraw_manage_save);
        Intent checkIntent = next(manage, SecurityCodeActivity.class);
        SecurityCodeActivity check = Robolectric.buildActivity(SecurityCodeActivity.class, checkIntent).setup().get();
        type(check, R.id.activity_security_code_input, "246810");
        // A correct code finishes the check screen at once, with no waiting.
        assertTrue(check.isFinishing());
        // The check's result code and intent are forwarded by hand, as Robolectric does not pass
        // them back.
        shadowOf(manage).receiveResult(checkIntent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        waitFor(manage::isFinishing);
        JSONObject account = new JSONObject(call("/withdraw/account"));
        assertEquals("张三", account.getString("alipay_name"));
        assertEquals("zhangsan@example.com", account.getString("alipay_account"));
    }

    @Test
    public void cancellingTheAccountNeedsTheAgreementAndEndsTheSession() throws Exception {
        login();
        UserOutActivity out = Robolectric.buildActivity(UserOutActivity.class).setup().get();
        click(out, R.id.activity_userout_apply);
        settle();
        // Without the agreement ticked, applying does nothing and the screen stays open.
        assertFalse(out.isFinishing());
        click(out, R.id.activity_userout_img_layout);
        click(out, R.id.activity_userout_apply);
        waitFor(out::isFinishing);
        assertFalse(UserUtils.isLogin(app()));
        // Logging in again as the cancelled user fails with error 300.
        assertTrue(call("/user/username-password-login", "username", "acct2_user" + users, "password", "secret12")
                .startsWith("error:300"));
    }

    @Test
    public void blacklistShowsBlockedUsersAndRemovesThem() throws Exception {
        String blocked = login();
        // Built before the second login(), so the name is the blocked account's.
        String name = "acct2_user" + users;
        login();
        call("/user/add-black", "block_uid", blocked);
        Intent intent = new Intent(app(), BaseOptionActivity.class).putExtra("OPTION", Constant.BLACK_LIST).putExtra("title", "屏蔽列表");
        FragmentActivity host = Robolectric.buildActivity(BaseOptionActivity.class, intent).setup().get();
        await(() -> text(host.getWindow().getDecorView(), name) != null);
        // Lets the row lay out before its delete button is clicked.
        settle();
        click(host, R.id.recyclerview_item_black_list_del);
        await(() -> text(host.getWindow().getDecorView(), name) == null);
        // The server's list is empty as well, not only the screen.
        assertTrue(call("/user/black-list").contains("\"list\":[]"));

        // With the token cleared, the same screen shows its no-result retry view instead of a
        // list.
        UserUtils.putToken(app(), "");
        FragmentActivity loggedOut = Robolectric.buildActivity(BaseOptionActivity.class, intent).setup().get();
        settle();
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.fragment_option_noresult_try).getVisibility());
    }

    @Test
    public void teenModeIsTurnedOnWithAConfirmedPinThenTimeLockedAndClosed() throws Exception {
        TeenModeActivity teen = Robolectric.buildActivity(TeenModeActivity.class).setup().get();
        click(teen, R.id.activity_teen_button);
        TeenModePasswordActivity set = Robolectric.buildActivity(TeenModePasswordActivity.class, next(teen, TeenModePasswordActivity.class)).setup().get();
        type(set, R.id.teen_mode_password_input, "1234");
        click(set, R.id.activity_teen_password_button);
        // A first PIN leads to a second password screen in confirm_password mode.
        Intent confirmIntent = next(set, TeenModePasswordActivity.class);
        assertEquals("confirm_password", confirmIntent.getStringExtra("option"));
        TeenModePasswordActivity confirm = Robolectric.buildActivity(TeenModePasswordActivity.class, confirmIntent).setup().get();
        type(confirm, R.id.teen_mode_password_input, "1234");
        click(confirm, R.id.activity_teen_password_button);
        waitFor(confirm::isFinishing);
        next(confirm, MainActivity.class);
        // The defaults are chosen so that only a stored true and the stored PIN pass.
        assertTrue(ShareUitls.getBoolean(app(), SharedPreferenceConstant.TEEN_STATE, false));
        assertEquals("1234", ShareUitls.getString(app(), SharedPreferenceConstant.TEEN_PWD, ""));

        // Once the day's use is over the limit, a screen coming to the front opens the time lock.
        TeenModeActivity locked = Robolectric.buildActivity(TeenModeActivity.class).setup().get();
        TeenModeManager.getInstance().onActivityResumed(locked);
        // 41 minutes of foreground time pass on the looper clock. The lock waits for the next
        // resume, not the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(41));
        TeenModeManager.getInstance().onActivityPaused(locked);
        assertNull(shadowOf(locked).peekNextStartedActivity());
        TeenModeManager.getInstance().onActivityResumed(locked);
        Intent lockIntent = next(locked, TeenModePasswordActivity.class);
        assertEquals("teen_time_lock", lockIntent.getStringExtra("option"));
        TeenModePasswordActivity lock = Robolectric.buildActivity(TeenModePasswordActivity.class, lockIntent).setup().get();
        type(lock, R.id.teen_mode_password_input, "1234");
        click(lock, R.id.activity_teen_password_button);
        // The default is true, so only a stored false passes.
        assertFalse(ShareUitls.getBoolean(app(), SharedPreferenceConstant.TEEN_INDULGE_LOCK, true));
        next(lock, MainActivity.class);

        TeenModeActivity opened = Robolectric.buildActivity(TeenModeActivity.class).setup().get();
        click(opened, R.id.activity_teen_button);
        Intent closeIntent = next(opened, TeenModePasswordActivity.class);
        assertEquals("close_teen_mode", closeIntent.getStringExtra("option"));
        TeenModePasswordActivity close = Robolectric.buildActivity(TeenModePasswordActivity.class, closeIntent).setup().get();
        type(close, R.id.teen_mode_password_input, "0000");
        click(close, R.id.activity_teen_password_button);
        settle();
        // A wrong PIN keeps the close screen open and teen mode on.
        assertFalse(close.isFinishing());
        type(close, R.id.teen_mode_password_input, "1234");
        click(close, R.id.activity_teen_password_button);
        waitFor(close::isFinishing);
        // The default is true, so only a stored false passes.
        assertFalse(ShareUitls.getBoolean(app(), SharedPreferenceConstant.TEEN_STATE, true));
        next(close, MainActivity.class);
    }
}
