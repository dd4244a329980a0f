// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), the permission
// library's result listener; only the members this app calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * all is true when every requested permission was granted.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * never is true when the system will not ask again (the user must use the settings page).
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
