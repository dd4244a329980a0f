// Stand-in for the CSJ live plugin's host activity (not served by Maven Central): the activity a
// live room would run in, with the plugin's activity as its target; each time it gains or loses
// window focus it reports that to the live service (FocusReportTask).
package com.bytedance.android.openliveplugin.stub.activity;

import android.app.Activity;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class StubActivity extends Activity {

    /** The proxy's side of the target activity. */
    public static class SuperActivity {
        Activity mTargetActivity;
        private final IBinder mToken = new Binder();
    }

    private final SuperActivity superActivity = new SuperActivity();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        superActivity.mTargetActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        handler.post(new FocusReportTask(superActivity));
    }
}
