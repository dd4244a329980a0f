// Stand-in for the CSJ live plugin's room service type (not served by Maven Central).
package com.bytedance.android.live.base.api;

public interface IOuterLiveRoomService {
    Object callExpandMethod(String method, Object... args);
}
