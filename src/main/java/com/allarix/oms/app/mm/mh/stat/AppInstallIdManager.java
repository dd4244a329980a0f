package com.allarix.oms.app.mm.mh.stat;

import android.content.Context;
import android.text.TextUtils;

import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import java.util.UUID;

/**
 * A random id made on first use and kept for the life of the install.
 */
public class AppInstallIdManager {

    private static final String KEY_INSTALL_ID = "app_install_id";
    private static String installId;

    public static synchronized String getInstallId(Context context) {
        // The id is read from memory first, then from preferences. A new id is made and written
        // only when both are empty.
        if (TextUtils.isEmpty(installId)) {
            installId = ShareUitls.getString(context, KEY_INSTALL_ID, "");
            if (TextUtils.isEmpty(installId)) {
                // The result is 32 hex characters: the 36-character UUID text without its four
                // hyphens.
                installId = UUID.randomUUID().toString().replace("-", "");
                ShareUitls.putString(context, KEY_INSTALL_ID, installId);
            }
        }
        return installId;
    }
}
