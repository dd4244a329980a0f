package com.allarix.oms.app.mm.mh.utils;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.dialog.UpAppDialogFragment;

/**
 * 检查新版本：服务器返回有新版本时弹出更新弹窗
 */
public class UpdateApp {

    /**
     * status 0: no new version; 1: new version; 2: new version that must be installed.
     */
    public static class AppUpdate {
        /**
         * Only 0 skips the dialog and only 2 forces the update; any other value shows an optional
         * update.
         */
        public int status;
        public String msg;
        public String url;

        public boolean isForce() {
            return status == 2;
        }
    }

    public interface UpdateAppInterface {
        void Next(String response, AppUpdate appUpdate);
    }

    /**
     * Sends the installed version to /service/check-version. The dialog is posted onto view, so it
     * opens only while the screen is still attached.
     */
    public static void checkNewVersion(FragmentActivity activity, View view) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("version", UserUtils.getAppVersionName(activity));
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/service/check-version", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // An empty body is not parsed, so no dialog opens.
                if (TextUtils.isEmpty(response)) return;
                AppUpdate appUpdate = HttpUtils.getGson().fromJson(response, AppUpdate.class);
                // Status 0 means no new version. Every other value, including unknown ones, opens
                // the dialog.
                if (appUpdate == null || appUpdate.status == 0) return;
                // view.post shows the dialog on the main thread. The finishing check keeps it off
                // an activity that is closing.
                view.post(() -> {
                    if (!activity.isFinishing()) {
                        new UpAppDialogFragment(activity, appUpdate).show(activity.getSupportFragmentManager(), "UpAppDialogFragment");
                    }
                });
            }

            // A failed check is dropped without retry or message.
            @Override
            public void onErrorResponse(String error) {
            }
        });
    }
}
