// Stand-in for the CSJ live plugin's entry (not served by Maven Central): there is no live room
// here; its service only logs (tag "CSJLive") the calls it gets.
package com.bytedance.android.openliveplugin;

import android.util.Log;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;

import java.util.Arrays;

public final class LivePluginHelper {

    private static final IOuterLiveRoomService SERVICE = new IOuterLiveRoomService() {
        @Override
        public Object callExpandMethod(String method, Object... args) {
            Log.i("CSJLive", method + " " + Arrays.toString(args));
            return null;
        }
    };

    public static IOuterLiveRoomService getLiveRoomService() {
        return SERVICE;
    }

    private LivePluginHelper() {
    }
}
