// Stand-in for the GDT ad SDK's com.qq.e.comm.compliance.DownloadConfirmListener (not served by
// Maven Central): asked before an app ad downloads; the stand-in's ads download nothing.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, Runnable confirm);
}
