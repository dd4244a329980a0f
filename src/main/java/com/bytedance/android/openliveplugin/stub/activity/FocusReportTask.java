/*
 * Reports a window focus change to the live room service when run, passing the proxy activity's
 * token and its target activity's canonical class name, and does nothing if either the service or
 * the target is null.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import com.byazt.bog.a;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

class FocusReportTask implements Runnable {
    /**
     * Read at run time, so a target set after scheduling is still seen.
     */
    final StubActivity.SuperActivity superActivity;

    FocusReportTask(StubActivity.SuperActivity superActivity) {
        this.superActivity = superActivity;
    }

    @Override
    public void run() {
        IOuterLiveRoomService liveService = LivePluginHelper.getLiveRoomService();
        // A null target would fail on getClass().
        if (liveService != null && superActivity.mTargetActivity != null) {
            try {
                // The activity token is read reflectively from the proxy activity
                liveService.callExpandMethod(
                        "report_window_focus_change",
                        JavaCallsUtils.getField(superActivity, "mToken"),
                        superActivity.mTargetActivity.getClass().getCanonicalName());
            } catch (Throwable throwable) {
                // Any failure, reflective or from the service, goes to a.c rather than escaping
                // run().
                a.c(throwable);
            }
        }
    }
}
