// Stand-in for the ad network SDK's init callback (an ad service, not rebuilt).
package com.quatatix.vivasg;

public interface OnInitializationListener {

    void onInitializationSuccess();

    void onInitializationFail(String error);
}
