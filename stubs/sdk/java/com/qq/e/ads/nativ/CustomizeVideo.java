// Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.CustomizeVideo (not served by Maven Central):
// a video the publisher plays itself; the stand-in's ads have none.
package com.qq.e.ads.nativ;

public interface CustomizeVideo {

    String getVideoUrl();

    void reportVideoPreload();

    void reportVideoStart();

    void reportVideoPause(long position);

    void reportVideoResume(long position);

    void reportVideoCompleted();

    void reportVideoError(long position, int errorCode, int extra);
}
