package com.allarix.oms.app.mm.mh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.activity.ChangePasswordActivity;
import com.allarix.oms.app.mm.mh.ui.activity.LoginActivity;
import com.allarix.oms.app.mm.mh.ui.activity.MessageActivity;
import com.allarix.oms.app.mm.mh.ui.activity.NotifyManagerActivity;
import com.allarix.oms.app.mm.mh.ui.activity.SettingActivity;
import com.allarix.oms.app.mm.mh.ui.activity.UserInfoActivity;
import com.allarix.oms.app.mm.mh.ui.dialog.ToastDialog;
import com.allarix.oms.app.mm.mh.utils.GenderChannelUtils;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in and out, change password, user info, messages, notification switches. */
public class UserTest extends BackendTest {

    /**
     * Static, so every register call in the class gets a new name: the third call gives
     * "acct1_user3".
     */
    private static int users;

    private static String string(int id) {
        return app().getString(id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A hidden view reads as "", so stale text left in a hidden error view does not count.
     */
    private static String shown(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /**
     * Throws ClassCastException if the latest dialog is not a ToastDialog.
     */
    private static String lastToast() {
        return ((ToastDialog) ShadowDialog.getLatestDialog()).getMsg();
    }

    /**
     * Takes the intent off the queue; a second call returns the activity started after it.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Registers a new account on the register screen (captcha read off the backend); its name. */
    private static String register() throws Exception {
        String name = "acct1_user" + (++users);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra("isRegister", true)).setup().get();
        // The captcha key comes in asynchronously; the backend can only give the code once the key
        // is set.
        waitFor(() -> ReflectionHelpers.getField(login, "registerCaptchaKey") != null);
        type(login, R.id.activity_login_phone_username, name);
        type(login, R.id.activity_login_phone_message, "secret12");
        // This does not match the password on purpose, to check the mismatch error first. The
        // confirm field is corrected below.
        type(login, R.id.activity_login_phone_confirm, "secret13");
        type(login, R.id.activity_login_register_captcha_edit,
                backend.captchaCode(ReflectionHelpers.getField(login, "registerCaptchaKey")));
        // Tapped before every submit, here and in loginScreen.
        click(login, R.id.activity_login_authority_layout);
        click(login, R.id.activity_login_phone_btn);
        assertEquals(string(R.string.LoginActivity_password_confirm_error), shown(login, R.id.activity_login_phone_confirm_error));
        type(login, R.id.activity_login_phone_confirm, "secret12");
        click(login, R.id.activity_login_phone_btn);
        // A successful register also logs in.
        waitFor(() -> UserUtils.isLogin(app()));
        assertEquals(string(R.string.LoginActivity_register_success), lastToast());
        waitFor(login::isFinishing);
        return name;
    }

    /**
     * Types only the password; the name is whatever the screen fills in. Returns without waiting
     * for the server's answer.
     */
    private static LoginActivity loginScreen(String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.activity_login_phone_message, password);
        click(login, R.id.activity_login_authority_layout);
        click(login, R.id.activity_login_phone_btn);
        return login;
    }

    @Test
    public void registerLogOutAndLogInWithErrorsShown() throws Exception {
        String name = register();
        // The register screen checks a typed name with the server as soon as typing stops.
        LoginActivity taken = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra("isRegister", true)).setup().get();
        type(taken, R.id.activity_login_phone_username, name);
        waitFor(() -> shown(taken, R.id.activity_login_phone_username_error).equals("用户名已被占用"));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.activity_setting_logout);
        assertFalse(UserUtils.isLogin(app()));
        // Logging out also finishes the settings screen.
        assertTrue(setting.isFinishing());

        // The last name is filled in; a wrong password shows the server's word under the field.
        LoginActivity login = loginScreen("wrong12");
        assertEquals(name, ((EditText) login.findViewById(R.id.activity_login_phone_username)).getText().toString());
        // The server's answer is asynchronous; wait until an error text is shown.
        waitFor(() -> !shown(login, R.id.activity_login_phone_message_error).isEmpty());
        assertEquals("密码错误", shown(login, R.id.activity_login_phone_message_error));
        assertFalse(UserUtils.isLogin(app()));

        type(login, R.id.activity_login_phone_message, "");
        click(login, R.id.activity_login_phone_btn);
        assertEquals(string(R.string.LoginActivity_password_empty), shown(login, R.id.activity_login_phone_message_error));
        // The password is still empty here; only the username error is asserted.
        type(login, R.id.activity_login_phone_username, "");
        click(login, R.id.activity_login_phone_btn);
        assertEquals(string(R.string.LoginActivity_username_empty), shown(login, R.id.activity_login_phone_username_error));

        type(login, R.id.activity_login_phone_username, name);
        type(login, R.id.activity_login_phone_message, "secret12");
        click(login, R.id.activity_login_phone_btn);
        waitFor(() -> UserUtils.isLogin(app()));
        assertEquals(string(R.string.LoginActivity_success), lastToast());
    }

    @Test
    public void changedPasswordLogsOutAndIsTheNewLogin() throws Exception {
        register();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Submitting with no new password shows the error and keeps the screen open.
        click(change, R.id.activity_change_password_submit);
        assertEquals(string(R.string.change_password_new_empty), shown(change, R.id.activity_change_password_new_error));
        type(change, R.id.activity_change_password_new_edit, "newpass1");
        type(change, R.id.activity_change_password_confirm_edit, "newpass1");
        click(change, R.id.activity_change_password_submit);
        waitFor(change::isFinishing);
        assertEquals(string(R.string.change_password_success), lastToast());
        assertFalse(UserUtils.isLogin(app()));
        // The login screen opened after the change is asked to go on to the main screen once
        // logged in.
        assertTrue(next(change, LoginActivity.class).getBooleanExtra(LoginActivity.EXTRA_OPEN_MAIN_AFTER_LOGIN, false));

        // The old password is refused. Both loginScreen calls rely on the name the screen fills
        // in.
        LoginActivity old = loginScreen("secret12");
        waitFor(() -> !shown(old, R.id.activity_login_phone_message_error).isEmpty());
        loginScreen("newpass1");
        waitFor(() -> UserUtils.isLogin(app()));
    }

    @Test
    public void genderIsSetFromUserInfo() throws Exception {
        register();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // "未设置" means "not set". Waiting for it shows the user info has loaded and no gender is
        // set after registration.
        waitFor(() -> text(info.getWindow().getDecorView(), "未设置") != null);
        tapRow(info, "性别");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the one the assertion below expects to be female.
        shadowOf(dialog).clickOnItem(1);
        waitFor(() -> text(info.getWindow().getDecorView(), "女") != null);
        assertEquals(GenderChannelUtils.LOCAL_SEX_FEMALE, GenderChannelUtils.getLocalSex(app()));
    }

    @Test
    public void messageCenterShowsUnreadGroupsAndOpensOne() throws Exception {
        register();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> text(messages.getWindow().getDecorView(), "系统通知") != null);
        // Registering leaves a welcome notice.
        assertNotNull(text(messages.getWindow().getDecorView(), "1"));
        tapRow(messages, "系统通知");
        Intent open = next(messages, BaseOptionActivity.class);
        // 0 is only the fallback for a missing extra.
        assertEquals(Constant.MESSAGE, open.getIntExtra("OPTION", 0));
        assertEquals("notice", open.getStringExtra("type"));
        BaseOptionActivity list = Robolectric.buildActivity(BaseOptionActivity.class, open).setup().get();
        waitFor(() -> text(list.getWindow().getDecorView(), "欢迎") != null);
        // Read now: the group has nothing unread on the next visit.
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> text(again.getWindow().getDecorView(), "系统通知") != null);
        // The unread badge is the text "1". Any other view showing "1" would also fail this check.
        assertNull(text(again.getWindow().getDecorView(), "1"));
    }

    @Test
    public void notificationSwitchesAreReachedFromSettingsAndToggle() throws Exception {
        // Nothing is registered: the switches are reached from settings without a login.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.activity_setting_notify);
        NotifyManagerActivity notify = Robolectric.buildActivity(NotifyManagerActivity.class,
                next(setting, NotifyManagerActivity.class)).setup().get();
        ListView list = notify.findViewById(R.id.activity_notify_list);
        // The two switch rows load asynchronously.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // A null convertView builds a fresh row, so the switch shows the current state rather than
        // a recycled one.
        assertTrue(((Switch) list.getAdapter().getView(0, null, list).findViewById(R.id.item_notify_switch)).isChecked());
        // Toggles only row 0; row 1 must stay on.
        list.performItemClick(null, 0, 0);
        waitFor(() -> !((Switch) list.getAdapter().getView(0, null, list).findViewById(R.id.item_notify_switch)).isChecked());
        assertTrue(((Switch) list.getAdapter().getView(1, null, list).findViewById(R.id.item_notify_switch)).isChecked());
    }

    @Test
    public void deviceAndPushIdsReachTheBackendOnceLoggedIn() throws Exception {
        register();
        long uid = Long.parseLong(UserUtils.getUID(app()));
        // The backend stores "uuid|pushId". Before push registration the push id is empty, so the
        // value is the uuid followed by "|".
        waitFor(() -> backend.syncedDevice(uid).equals(UserUtils.getUUID(app()) + "|"));
        // What the app's push callback does once the push service hands out its device id.
        PushServiceFactory.getCloudPushService().register(app(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // In this stub, register sets the device id before posting onSuccess, so the id is
                // non-empty here.
                BWNApplication.applicationContext.syncDeviceID(PushServiceFactory.getCloudPushService().getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
        // The uuid part was checked above; only the push id part is new.
        waitFor(() -> backend.syncedDevice(uid).endsWith("|" + PushServiceFactory.getCloudPushService().getDeviceId()));
    }
}
