/*
 * Receives either an error code and message, or a rendered view and its size.
 */
package com.allarix.oms.app.mm.mh.ui.bwad;

import android.view.View;

public interface SdkAdLoadResult {

    void onError(int code, String message);

    void onRenderSuccess(View view, int width, int height);

}
