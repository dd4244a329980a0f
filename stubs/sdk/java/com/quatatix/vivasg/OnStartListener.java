// Stand-in for the ad network SDK's start callback (an ad service, not rebuilt).
package com.quatatix.vivasg;

public interface OnStartListener {

    void onStartSuccess();

    void onStartFail(String error);
}
