// Stand-in for what the fusion ad SDK's ad classes share (an ad service, not rebuilt): the load
// answers on the main looper a moment later, with a fill when the SDK is started and the
// placement's policy (AdConfig) allows it, else the no-fill code; a bid; the placeholder view
// (one solid colour and the word "AD", with an "X" when the ad is skippable).
package com.dalrilor.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

abstract class FusionAd {

    static final int NO_FILL = 10010;
    static final int NOT_STARTED = 10001;
    static final int COLOR = Color.rgb(0x2E, 0x7D, 0x32);

    final Context context;
    final String placementId;
    final Handler handler = new Handler(Looper.getMainLooper());
    AdConfig config;
    boolean loaded;
    boolean destroyed;

    FusionAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    void load() {
        loaded = false;
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (!BeiZis.isInited()) {
                onNoFill(NOT_STARTED);
                return;
            }
            config = BeiZis.configFor(placementId);
            if (!config.isAdAllowed()) {
                Log.i(BeiZis.TAG, "no fill " + placementId);
                onNoFill(NO_FILL);
            } else {
                Log.i(BeiZis.TAG, "fill " + placementId);
                loaded = true;
                onFill();
            }
        });
    }

    abstract void onFill();

    abstract void onNoFill(int code);

    public int getECPM() {
        return BeiZis.priceOf(placementId);
    }

    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    View placeholder(Context context, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(24);
        word.setGravity(Gravity.CENTER);
        word.setBackgroundColor(COLOR);
        word.setOnClickListener(onClick);
        frame.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config != null && config.isSkippable()) {
            TextView close = new TextView(context);
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setPadding(24, 12, 24, 12);
            close.setOnClickListener(onClose);
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
