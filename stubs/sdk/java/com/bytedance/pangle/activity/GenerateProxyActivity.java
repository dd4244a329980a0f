// Stand-in for the CSJ / GroMore SDK plugin host's proxy activity (not served by Maven Central):
// the activity type a plugin's full-screen ad runs in; the placeholder ads show in the app's own
// activity, so none is started.
package com.bytedance.pangle.activity;

import android.app.Activity;

public class GenerateProxyActivity extends Activity {
}
