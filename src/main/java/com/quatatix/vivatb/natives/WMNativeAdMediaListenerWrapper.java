/*
 * Turns playback events from a channel's video player into NativeADMediaListener callbacks and
 * into periodic progress reports on the main thread. Play state lives in an atomic reference.
 * Progress comes from one of two sources: pushed through onVideoProgressUpdate, which sets
 * isChannelSelfUpdateProgress, or pulled from an IVideoInfoFormChannel given to
 * setVideoInfoFormChannel. progressRunnable reposts itself every progressUpdateInterval ms while
 * the state is PLAYING and the duration is positive. Each run calls updateProgress, which forwards
 * positions only to NativeADMediaListenerExt listeners and drops repeats. With neither source the
 * timer still runs, but nothing is reported, and pause and resume leave the state untouched.
 */
package com.quatatix.vivatb.natives;

import android.os.Handler;
import android.os.Looper;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class WMNativeAdMediaListenerWrapper {

    private WMNativeAdData.NativeADMediaListener nativeADMediaListener;
    /**
     * Starts at -1 so the first position, even 0, is delivered. resetState does not clear it, so
     * after a replay a position equal to the last one sent is skipped.
     */
    private long lastNotifiedPosition = -1;

    private enum PlayState {
        IDLE, PLAYING, PAUSED, COMPLETED
    }

    private final AtomicReference<PlayState> playState = new AtomicReference<>(PlayState.IDLE);
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);

    /**
     * Stays -1 until a start or progress event sets it. Neither startProgressUpdate nor the
     * runnable runs while it is zero or below.
     */
    private final AtomicLong videoDuration = new AtomicLong(-1);
    private final AtomicLong currentPosition = new AtomicLong(0);
    private final AtomicLong startTime = new AtomicLong(0);
    private final AtomicLong accumulatedPauseTime = new AtomicLong(0);
    private final AtomicLong lastPauseTime = new AtomicLong(0);
    /**
     * In milliseconds. The setter never lets it drop below MIN_UPDATE_INTERVAL.
     */
    private int progressUpdateInterval = 1000;
    private static final int MIN_UPDATE_INTERVAL = 500;
    private static final int DEFAULT_UPDATE_INTERVAL = 1000;

    private Handler handler;
    private Runnable progressRunnable;
    private WeakReference<WMNativeAdData> adDataRef;
    private IVideoInfoFormChannel videoInfoFormChannel;

    //从渠道获取进度信息
    private boolean isChannelSelfUpdateProgress = false;
    //从渠道获取接口 进度信息
    private boolean isChannelSelfInterFaceUpdateProgress = false;

    public WMNativeAdMediaListenerWrapper(WMNativeAdData adData) {
        init(adData, null);
    }

    public WMNativeAdMediaListenerWrapper(WMNativeAdData adData, WMNativeAdData.NativeADMediaListener nativeADMediaListener) {
        init(adData, nativeADMediaListener);
    }

    private void init(WMNativeAdData adData, WMNativeAdData.NativeADMediaListener nativeADMediaListener) {
        this.adDataRef = new WeakReference<>(adData);
        this.nativeADMediaListener = nativeADMediaListener;
        // A main-looper handler, so the runnable and the progress callbacks it fires always run on
        // the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        initProgressRunnable();
    }

    private void initProgressRunnable() {
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                boolean destroyed = isDestroyed.get();
                PlayState state = playState.get();
                // Ends the loop without reposting once destroyed or no longer PLAYING, so pause,
                // completion and error stop it simply by changing state.
                if (destroyed || state != PlayState.PLAYING) {
                    WMLogUtil.d("WMNativeAdMediaListenerWrapper initProgressRunnable destroyed: " + destroyed+", currentState: "+state);
                    return;
                }
                long duration = videoDuration.get();
                if (duration <= 0) {
                    WMLogUtil.e("WMNativeAdMediaListenerWrapper updateProgress duration is invalid: " + duration);
                    return;
                }
                try {
                    updateProgress();
                    // Checked again because updateProgress can itself set COMPLETED when the
                    // position reaches the duration, which ends the loop.
                    if (!isDestroyed.get() && playState.get() == PlayState.PLAYING) {
                        handler.postDelayed(this, progressUpdateInterval);
                    }
                } catch (Exception e) {
                    WMLogUtil.e("WMNativeAdMediaListenerWrapper progress update is abnormal: " + e.getMessage());
                    // Any failure stops the loop and drops to IDLE, so the next onVideoStart
                    // resets all counters.
                    stopProgressUpdate();
                    playState.set(PlayState.IDLE);
                }
            }
        };
    }

    // ===== 播放事件 =====
    public void onVideoStart(long videoDuration) {
        // The state is captured before resetState, so the later branches see the state from before
        // the reset. With a progress source the loop always restarts. Without one, a PAUSED start
        // is handed to onVideoResume, so the listener gets onVideoStart then onVideoResume, and an
        // already PLAYING start changes nothing.
        PlayState state = playState.get();
        if (state == PlayState.IDLE || state == PlayState.COMPLETED) {
            resetState();
        }
        this.videoDuration.set(videoDuration);
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoStart called: videoDuration=" + videoDuration);
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoStart();
        }

        if (isChannelSelfUpdateProgress || isChannelSelfInterFaceUpdateProgress) {
            playState.set(PlayState.PLAYING);
            startProgressUpdate();
        } else if (state != PlayState.PLAYING) {
            if (state == PlayState.PAUSED) {
                onVideoResume();
                return;
            }
            playState.set(PlayState.PLAYING);
            startTime.set(System.currentTimeMillis());
            startProgressUpdate();
        }
    }

    public void onVideoProgressUpdate(long currentPosition, long videoDuration) {
        // A changed duration restarts the loop. For example, the first call with 15000 while -1 is
        // stored sets 15000 and begins ticking. The push flag set here is never cleared, and
        // PLAYING is set even without onVideoStart.
        if (this.videoDuration.get() != videoDuration) {
            this.videoDuration.set(videoDuration);
            startProgressUpdate();
        }
        this.currentPosition.set(currentPosition);
        playState.set(PlayState.PLAYING);
        isChannelSelfUpdateProgress = true;
    }

    public void onVideoPause() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoPause called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoPause();
        }
        // Without a progress source the state stays PLAYING and the timer keeps running.
        if (isChannelSelfUpdateProgress || isChannelSelfInterFaceUpdateProgress) {
            playState.set(PlayState.PAUSED);
            stopProgressUpdate();
        }

    }

    public void onVideoResume() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoResume called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoResume();
        }
        if (isChannelSelfUpdateProgress || isChannelSelfInterFaceUpdateProgress) {
            playState.set(PlayState.PLAYING);
            startProgressUpdate();
        }
    }

    public void onVideoCompleted() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoCompleted called");
        // The guard makes a repeated completion fire once. The position is snapped to the
        // duration: at 14200 of 15000 the listener receives 15000 before onVideoCompleted.
        if (playState.get() != PlayState.COMPLETED) {
            playState.set(PlayState.COMPLETED);
            stopProgressUpdate();
            if (currentPosition.get() != videoDuration.get()) {
                currentPosition.set(videoDuration.get());
                notifyProgressUpdate(currentPosition.get(), videoDuration.get());
            }
            if (nativeADMediaListener != null) {
                nativeADMediaListener.onVideoCompleted();
            }
        }
    }

    public void onVideoError(com.quatatix.vivatb.WindMillError error) {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoError called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoError(error);
        }
        // Back to IDLE, so the next onVideoStart resets the position and the duration.
        playState.set(PlayState.IDLE);
        stopProgressUpdate();
    }

    public void onVideoLoad() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoLoad called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoLoad();
        }
    }

    // ===== Getter方法 =====
    public long getCurrentPosition() {
        return currentPosition.get();
    }

    public long getVideoDuration() {
        return videoDuration.get();
    }

    public boolean isPlaying() {
        return playState.get() == PlayState.PLAYING;
    }

    public boolean isPaused() {
        return playState.get() == PlayState.PAUSED;
    }

    public boolean isCompleted() {
        return playState.get() == PlayState.COMPLETED;
    }

    public boolean isDestroyed() {
        return isDestroyed.get();
    }

    // ===== 配置 =====
    public void setNativeADMediaListener(WMNativeAdData.NativeADMediaListener listener) {
        this.nativeADMediaListener = listener;
    }


    public void setVideoInfoFormChannel(IVideoInfoFormChannel videoInfoFormChannel) {
        // A non-null channel switches on pull mode and null switches it off. The push flag is
        // independent.
        this.isChannelSelfInterFaceUpdateProgress = videoInfoFormChannel != null;
        this.videoInfoFormChannel = videoInfoFormChannel;
    }

    public void setVideoProgressUpdateInterval(int interval) {
        // For example, 300 and 500 both become 500, and 800 stays 800. The new value applies from
        // the next repost.
        if (interval <= MIN_UPDATE_INTERVAL) {
            progressUpdateInterval = MIN_UPDATE_INTERVAL;
        } else {
            progressUpdateInterval = interval;
        }
    }

    // ===== 内部方法 =====
    private void notifyProgressUpdate(long current, long duration) {
        //日志记录进度
        WMLogUtil.d("WMNativeAdMediaListenerWrapper notifyProgressUpdate called, current: " + current + ", duration: " + duration + ", isChannelSelfUpdateProgress: " + isChannelSelfUpdateProgress + ", isChannelSelfInterFaceUpdateProgress: " + isChannelSelfInterFaceUpdateProgress);
        // Only NativeADMediaListenerExt listeners get positions, and a position equal to the last
        // one delivered is dropped.
        if (nativeADMediaListener != null) {
            if (current != lastNotifiedPosition) {
                lastNotifiedPosition = current;
                if (nativeADMediaListener instanceof com.quatatix.vivatb.natives.WMNativeAdData.NativeADMediaListenerExt) {
                    ((com.quatatix.vivatb.natives.WMNativeAdData.NativeADMediaListenerExt) nativeADMediaListener)
                            .onVideoProgressUpdate(current, duration);
                }
            }
        }
    }

    private void updateProgress() {
        PlayState state = playState.get();

        // Push mode forwards the last stored values. Pull mode takes the channel's duration only
        // when it is positive and ignores negative positions. With duration 15000 and position
        // 15000, the state becomes COMPLETED after this report and the loop stops.
        if (isChannelSelfUpdateProgress) {
            notifyProgressUpdate(currentPosition.get(), videoDuration.get());
        } else {
            long duration = videoDuration.get();
            if (videoInfoFormChannel != null) {
                /**
                 * 视频总时长
                 */
                long channelDuration = videoInfoFormChannel.getVideoDuration();
                if (channelDuration > 0) {
                    duration = channelDuration;
                    videoDuration.set(duration);
                }
                /**
                 * 视频当前播放位置
                 */
                long position = videoInfoFormChannel.getVideoProgress();
                if (position >= 0) {
                    currentPosition.set(position);
                    if (position >= duration) {
                        playState.set(PlayState.COMPLETED);
                    }
                    notifyProgressUpdate(position, duration);
                }
            }

        }

    }

    private void startProgressUpdate() {
        long duration = videoDuration.get();
        // Refuses while the duration is unknown. Removing first keeps at most one pending
        // runnable. The post gives an immediate first tick.
        if (duration <= 0) {
            WMLogUtil.e("WMNativeAdMediaListenerWrapper updateProgress duration is invalid: " + duration);
            return;
        }
        stopProgressUpdate();
        handler.post(progressRunnable);
    }

    private void stopProgressUpdate() {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Leaves lastNotifiedPosition and both progress-source flags unchanged, so the progress mode
     * survives a restart.
     */
    private void resetState() {
        currentPosition.set(0);
        accumulatedPauseTime.set(0);
        lastPauseTime.set(0);
        playState.set(PlayState.IDLE);
        videoDuration.set(-1);
    }

    public void destroy() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper destroy called");
        // compareAndSet makes teardown run once. removeCallbacksAndMessages(null) clears
        // everything queued on this wrapper's own handler.
        if (isDestroyed.compareAndSet(false, true)) {
            stopProgressUpdate();
            nativeADMediaListener = null;
            adDataRef.clear();
            handler.removeCallbacksAndMessages(null);
            progressRunnable = null;
            videoInfoFormChannel = null;
        }
    }

    /**
     * Polled on every tick in pull mode. Values are compared with the duration given to
     * onVideoStart, so they must share its unit.
     */
    public interface IVideoInfoFormChannel {
        long getVideoDuration();

        long getVideoProgress();
    }
}
