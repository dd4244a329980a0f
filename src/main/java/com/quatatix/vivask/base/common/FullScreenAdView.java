package com.quatatix.vivask.base.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatix.vivask.base.models.BaseAdUnit;
import com.quatatix.vivask.mraid.MraidAdHandler;

/**
 * The ad page's view of a full-screen unit. The creative is not rendered: a plain placeholder (one
 * solid colour and the word "AD") stands for it; a click on it is the ad's click, its "X" closes
 * the ad. Its events go out as the ad's broadcasts; a reward unit ("reward") completes after
 * five seconds on screen.
 */
public class FullScreenAdView extends BaseAdView {

    /**
     * The placeholder's only colour, used as the background of the "AD" word.
     */
    public static final int COLOR = Color.rgb(0xF5, 0x7C, 0x00);
    private static final long REWARD_MILLIS = 5000;

    private final String type;
    private final MraidAdHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean shown;
    private boolean closed;
    private boolean rewarded;
    private boolean rewardRunning;
    /**
     * Time still owed before the reward completes; a pause subtracts the time run so far. Example:
     * paused 3000 ms into 5000, the next resume posts 2000 ms.
     */
    private long rewardLeft = REWARD_MILLIS;
    private long rewardStart;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            rewardRunning = false;
            rewarded = true;
            broadcastEvent("action.rewardedvideo.complete");
        }
    };

    public FullScreenAdView(Activity activity, String uuid, String type, MraidAdHandler handler) {
        // The handler must already have a showing unit, since a null unit throws inside
        // adConfigOf.
        super(activity, uuid, adConfigOf(handler.getShowingUnit()));
        this.type = type;
        this.handler = handler;
        // Clicks are forwarded to the handler's listener only when it implements AdClickListener.
        if (handler.listener instanceof AdClickListener) {
            setAdClickListener((AdClickListener) handler.listener);
        }
    }

    private static AdConfig adConfigOf(BaseAdUnit unit) {
        return new AdConfig(unit.getAdslot_id(), unit.getAd_type());
    }

    public View getView() {
        return rootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        layoutHalfInterstitial(getContext(), 0, savedInstanceState);
        FrameLayout frame = new FrameLayout(getContext());
        TextView word = new TextView(getContext());
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(24);
        word.setGravity(Gravity.CENTER);
        word.setBackgroundColor(COLOR);
        word.setOnClickListener(v -> broadcastEvent("action.interstitial.click"));
        frame.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(getContext());
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> onAdClose());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        getContentView().addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onAdReady();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onAdReady() {
        getContentView().setVisibility(View.VISIBLE);
    }

    /** The first time the page is in front: the ad plays. */
    @Override
    public void onAdShow() {
        // onAdResume calls this on every resume, so the flag keeps the play event and the reward
        // start to the first time only.
        if (shown) {
            return;
        }
        shown = true;
        broadcastEvent("action.rewardedvideo.play");
        if ("reward".equals(type)) {
            startReward();
        }
    }

    private void startReward() {
        rewardStart = SystemClock.uptimeMillis();
        rewardRunning = true;
        // A pause that lands just after the time ran out leaves rewardLeft below zero; the delay
        // is held at 0 so completion posts at once.
        main.postDelayed(complete, Math.max(rewardLeft, 0));
    }

    @Override
    public void onAdPause() {
        if (rewardRunning) {
            main.removeCallbacks(complete);
            rewardRunning = false;
            rewardLeft -= SystemClock.uptimeMillis() - rewardStart;
        }
    }

    @Override
    public void onAdResume() {
        // The first start belongs to onAdShow (shown is still false here then); later resumes
        // restart only an unfinished reward of an ad still open.
        if (shown && !closed && !rewarded && !rewardRunning && "reward".equals(type)) {
            startReward();
        }
        onAdShow();
    }

    @Override
    public void onAdClose() {
        // The close event, handler.finish and the activity finish happen once, even if close is
        // called again.
        if (closed) {
            return;
        }
        closed = true;
        // A pending completion must not broadcast after the ad is closed.
        main.removeCallbacks(complete);
        broadcastEvent("action.rewardedvideo.Close");
        handler.finish();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void destroy() {
        // Keeps the reward from completing on a destroyed view.
        main.removeCallbacks(complete);
        super.destroy();
    }
}
