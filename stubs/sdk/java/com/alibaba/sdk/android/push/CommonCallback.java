// Stand-in for Alibaba Cloud push's CommonCallback (com.alibaba.sdk.android.push): result of a
// push-service call; only the members this app calls.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
