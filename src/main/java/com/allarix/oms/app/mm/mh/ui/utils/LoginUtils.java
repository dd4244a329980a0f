/*
 * Runs account flows for an activity: login guards, the remembered last username, username checks,
 * register captcha fetch and decode, SMS code requests with a countdown, and username/password
 * login and registration. Each network call builds its body with ReaderParams, sends it through
 * HttpUtils and answers through one of the callback interfaces. Successful login or registration
 * goes through handleLoginData, which stores the token and uid, syncs VIP, auto-buy and gender
 * settings, and posts EventBus events so other screens refresh.
 */
package com.allarix.oms.app.mm.mh.ui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.LoginRefreshShelf;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.eventbus.RefreshVipStatus;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.utils.GenderChannelUtils;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.RegularUtlis;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {
    /**
     * Shared-preferences key for the last username used. It is read by getLoginUsername and
     * written by saveLoginUsername.
     */
    private static final String KEY_LOGIN_USERNAME = "LoginUsername";

    /**
     * The two-argument-callback wrappers deliver only successes through this. Their failures are
     * dropped.
     */
    public interface LoginResultCallback {
        void getResult(String message);
    }

    public interface ActionCallback {
        void onSuccess(String message);

        void onFailure(String message);
    }

    /**
     * onFailure may get an empty string when the response has no usable key or image.
     */
    public interface RegisterCaptchaCallback {
        void onSuccess(String captchaKey, Bitmap captchaBitmap);

        void onFailure(String message);
    }

    private final Activity activity;


    /**
     * Created lazily from TimeCount.getInstance and bound to the first TextView passed in. Later
     * calls keep that first binding, even with a different view.
     */
    private TimeCount timeCount;

    public LoginUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when the user is logged in. Otherwise it opens the login screen and returns
     * false, so the caller should stop.
     */
    public static boolean goToLogin(Activity activity) {
        //没有登陆先去登陆
        if (!UserUtils.isLogin(activity)) {
            new LoginTypeJudge().gotoLogin(activity);
            return false;
        }
        return true;
    }

    /**
     * The action runs only after the login check passes. A null action still returns true when
     * logged in.
     */
    public static boolean ensureLoginThen(Activity activity, Runnable action) {
        if (!goToLogin(activity)) {
            return false;
        }

        if (action != null) {
            action.run();
        }

        return true;
    }

    /**
     * Returns "" for a null activity or when no username was saved.
     */
    public static String getLoginUsername(Activity activity) {
        if (activity == null) {
            return "";
        }
        return ShareUitls.getString(activity, KEY_LOGIN_USERNAME, "");
    }

    /**
     * Null activity and empty input are ignored. A whitespace-only name passes the check and is
     * stored as "" after trimming.
     */
    public static void saveLoginUsername(Activity activity, String username) {
        if (activity == null || TextUtils.isEmpty(username)) {
            return;
        }
        ShareUitls.putString(activity, KEY_LOGIN_USERNAME, username.trim());
    }

    /**
     * Stores login results from the response JSON. user_token, uid and auto_sub are read with
     * getString/getInt, so if one is missing a JSONException skips the remaining steps and shows
     * an error toast. Steps already applied, such as the stored token, are kept.
     */
    private void putToken(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            UserUtils.putToken(activity, jsonObject.getString("user_token"));
            UserUtils.putUID(activity, jsonObject.getString("uid"));
           
            // optString yields "" when the field is absent, so the saved username is replaced only
            // when the server sends one.
            String responseUsername = jsonObject.optString("username");
            if (!TextUtils.isEmpty(responseUsername)) {
                saveLoginUsername(activity, responseUsername);
            }
            // Device-ID sync is skipped while the application context is not yet set.
            BWNApplication app = BWNApplication.applicationContext;
            if (app != null) {
                app.syncDeviceID(null);
            }
            // An is_vip of 0 clears the flag but posts no event. Only a switch to VIP posts
            // RefreshVipStatus.
            if (jsonObject.has("is_vip")) {//登录成功后更新用户vip状态
                Constant.USER_IS_VIP = jsonObject.getInt("is_vip") == 1;
                if (Constant.USER_IS_VIP) {
                    EventBus.getDefault().post(new RefreshVipStatus(true));
                }
            }
            ShareUitls.putSetBoolean(activity, "AUTOBUY", jsonObject.getInt("auto_sub") == 1);

            // A valid local gender choice is converted and sent. Otherwise a nonzero stored server
            // gender is resent. A value of 0 on both sides sends nothing.
            int localSex = ShareUitls.getInt(activity, "ChooseLocalSex", 0);
            if (GenderChannelUtils.isValidLocalSex(localSex)) {
                modifyNickname(localSex);
            } else {
                int serverSex = ShareUitls.getInt(activity, "ChooseSex", 0);
                if (serverSex != 0) {
                    syncServerGender(serverSex);
                }
            }
        } catch (JSONException e) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_error));
        }

    }

    /**
     * Fire-and-forget: no listener is passed, so the result of the request is not reported.
     */
    private void syncServerGender(final int serverGender) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("gender", String.valueOf(serverGender));
        String paramsJson = params.generateParamsJson();

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/set-gender", paramsJson, null);
    }

    public void checkUsernameAvailable(String username, final ActionCallback resultCallback) {
        // Invalid names fail without a request, and the message is prefixed with "345:".
        if (!RegularUtlis.isUsername(username)) {
            if (resultCallback != null) {
                resultCallback.onFailure("345:" + LanguageUtil.getString(activity, R.string.LoginActivity_username_error));
            }
            return;
        }

        // The name is checked untrimmed and then trimmed before sending.
        final String checkingUsername = username.trim();
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("username", checkingUsername);
        String paramsJson = params.generateParamsJson();

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/username-check", paramsJson,
                "inline_form_error", new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String message) {
                        if (resultCallback != null) {
                            resultCallback.onFailure(message);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess(response);
                        }
                    }
                });
    }

    public void fetchRegisterCaptcha(final RegisterCaptchaCallback resultCallback) {
        ReaderParams params = new ReaderParams(activity);
        // The theme is taken from the current dark-mode state when the request is built.
        params.putExtraParams("theme", SystemUtil.isAppDarkMode(activity) ? "dark" : "light");
        String paramsJson = params.generateParamsJson();

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/service/register-captcha", paramsJson,
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String message) {
                        if (resultCallback != null) {
                            resultCallback.onFailure(message);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String captchaKey = jsonObject.optString("captcha_key");
                            String captchaImage = jsonObject.optString("captcha_image");
                            Bitmap captchaBitmap = decodeCaptchaBitmap(captchaImage);
                            // Success needs both a non-empty key and an image that decodes.
                            // Anything else, including unparsable JSON, ends in onFailure("").
                            if (resultCallback != null && captchaBitmap != null && !TextUtils.isEmpty(captchaKey)) {
                                resultCallback.onSuccess(captchaKey, captchaBitmap);
                                return;
                            }
                        } catch (JSONException ignored) {
                        }

                        if (resultCallback != null) {
                            resultCallback.onFailure("");
                        }
                    }
                });
    }

    /**
     * Accepts raw base64 or a data URI. With "data:image/png;base64,QUJD" everything up to and
     * including the first comma is cut, leaving "QUJD". If the comma is the last character, the
     * whole string is decoded. BitmapFactory returns null when the bytes are not an image.
     */
    private Bitmap decodeCaptchaBitmap(String captchaImage) {
        if (TextUtils.isEmpty(captchaImage)) {
            return null;
        }
        String base64 = captchaImage;
        if (base64.startsWith("data:image")) {
            int commaIndex = base64.indexOf(",");
            if (commaIndex >= 0 && commaIndex + 1 < base64.length()) {
                base64 = base64.substring(commaIndex + 1);
            }
        }

        byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    /**
     * RefreshMine is posted even if putToken failed to parse. isThird suppresses the shelf
     * refresh. The success toast needs both isFromJg and isNeedTips.
     */
    public void handleLoginData(boolean isFromJg, boolean isNeedTips, boolean isThird, String message) {
        putToken(message);
        EventBus.getDefault().post(new RefreshMine(1));
        
        if (!isThird)
            EventBus.getDefault().post(new LoginRefreshShelf(true));
        
        if (isFromJg && isNeedTips) {
            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.LoginActivity_success));
        }
    }

    public void getMessage(String mPhoneNum, TextView mButtonView, boolean isBind, final LoginResultCallback resultCallback) {
        // Spaces are stripped before validation, so "138 0000 0000" becomes one digit run.
        String phone = mPhoneNum.replaceAll(" ", "");
        if (!RegularUtlis.isMobile(phone)) {
            //手机号码格式错误
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_phoneerrpr));
        } else {
            if (timeCount == null) {
                timeCount = TimeCount.getInstance();
                timeCount.setActivity(activity, mButtonView);
            }
            // The 60000 ms countdown starts before the request is sent. It keeps running when the
            // request fails, because onErrorResponse does nothing.
            timeCount.startCountTimer(60000);
            String url = "/message/send";
            ReaderParams params = new ReaderParams(activity);
            params.putExtraParams("mobile", phone);
            String paramsJson = params.generateParamsJson();

            HttpUtils.getInstance().sendRequestRequestParams(activity, url, paramsJson, new HttpUtils.ResponseListener() {
                @Override
                public void onErrorResponse(String message) {
                }

                @Override
                public void onResponse(String response) {
                    MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.edit_Invitation_getcode));
                    if (resultCallback != null) {
                        resultCallback.getResult(response);
                    }
                }
            });
        }
    }

    /**
     * This adapts the LoginResultCallback form to the ActionCallback overload. Failures from the
     * server are silently dropped.
     */
    public void usernamePasswordLogin(String username, String password, final LoginResultCallback resultCallback) {
        usernamePasswordLogin(username, password, new ActionCallback() {
            @Override
            public void onSuccess(String message) {
                if (resultCallback != null) {
                    resultCallback.getResult(message);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    public void usernameRegister(String username, String password, final LoginResultCallback resultCallback) {
        // Registers with an empty captcha key and code.
        usernameRegister(username, password, "", "", new ActionCallback() {
            @Override
            public void onSuccess(String message) {
                if (resultCallback != null) {
                    resultCallback.getResult(message);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    public void usernamePasswordLogin(String username, String password, final ActionCallback actionCallback) {
        // Validation failures show a toast and return without calling actionCallback.
        if (!RegularUtlis.isUsername(username)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_username_error));
            return;
        }

        final String loginUsername = username.trim();
        // The password is checked and sent untrimmed, unlike the username.
        if (!RegularUtlis.isAccountPassword(password)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_password_error));
            return;
        }

        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("username", loginUsername);
        params.putExtraParams("password", password);
        String nparamsJson = params.generateParamsJson();

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/username-password-login", nparamsJson, "inline_form_error",
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String message) {
                        // The typed username is saved before handleLoginData, so a username
                        // returned by the server overwrites it.
                        saveLoginUsername(activity, loginUsername);
                        // isFromJg is false, so no success toast is shown here even though
                        // isNeedTips is true.
                        handleLoginData(false, true, false, message);
                        if (actionCallback != null) {
                            actionCallback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onErrorResponse(String message) {
                        if (actionCallback != null) {
                            actionCallback.onFailure(message);
                        }
                    }
                });
    }

    public void usernameRegister(String username, String password, String captchaKey, String captchaCode, final ActionCallback actionCallback) {
        if (!RegularUtlis.isUsername(username)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_username_error));
            return;
        }

        final String registerUsername = username.trim();
        if (!RegularUtlis.isAccountPassword(password)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_password_error));
            return;
        }

        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("username", registerUsername);
        params.putExtraParams("password", password);
        // Captcha fields are sent as given, including empty strings from the short overload.
        params.putExtraParams("captcha_key", captchaKey);
        params.putExtraParams("captcha_code", captchaCode);
        String nparamsJson = params.generateParamsJson();

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/username-register", nparamsJson, "inline_form_error",
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String message) {
                        saveLoginUsername(activity, registerUsername);
                        // Posts the same refresh events as login, with no toast.
                        handleLoginData(false, false, false, message);
                        if (actionCallback != null) {
                            actionCallback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onErrorResponse(String message) {
                        if (actionCallback != null) {
                            actionCallback.onFailure(message);
                        }
                    }
                });
    }

    /**
     * Binds the countdown view ahead of getMessage. It does nothing if a TimeCount is already
     * bound.
     */
    public void setTimeCount(TextView tv) {
        if (timeCount == null) {
            timeCount = TimeCount.getInstance();
            timeCount.setActivity(activity, tv);
        }
    }

    /**
     * Converts the local gender choice with toServerGender and sends it to /user/set-gender
     * without a listener, the same request syncServerGender makes.
     */
    public void modifyNickname(final int localSex) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("gender", String.valueOf(GenderChannelUtils.toServerGender(localSex)));
        String paramsJson = params.generateParamsJson();

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/set-gender", paramsJson, null);
    }

    public interface SignSuccess {
        void success(String message);
    }
}
