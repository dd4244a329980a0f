// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served by Maven Central): what its ads
// share. A load answers on the main looper a moment later with a fill or a no-fill; no network is
// asked. The ad view is one solid colour and the word "KS"; a click on it is the ad's click, a
// click on its "X" corner closes it. Settings (System properties), for running without the SDK's
// servers: ks.price.<posId> gives that position's eCPM in cents (default 100); ks.nofill lists
// position ids (comma separated, "*" for all) that get no fill.
package com.kwad.sdk.api;

import android.app.Activity;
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

import java.util.Arrays;

final class Placeholder {

    static final String TAG = "Kuaishou";
    /** The SDK's no-fill code. */
    static final int NO_FILL = 40003;
    static final int COLOR = Color.rgb(0xEF, 0x6C, 0x00);
    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Whether this position fills now; logs "fill id" or "no fill id". */
    static boolean fills(long posId) {
        String noFill = System.getProperty("ks.nofill", "");
        if (noFill.equals("*") || Arrays.asList(noFill.split(",")).contains(String.valueOf(posId))) {
            Log.i(TAG, "no fill " + posId);
            return false;
        }
        Log.i(TAG, "fill " + posId);
        return true;
    }

    static int price(long posId) {
        return Integer.parseInt(System.getProperty("ks.price." + posId, "100"));
    }

    /** The ad view: colour and word, clickable; with a close mark when onClose is given. */
    static FrameLayout create(Context context, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView word = new TextView(context);
        word.setText("KS");
        word.setTextColor(Color.WHITE);
        word.setTextSize(24);
        word.setGravity(Gravity.CENTER);
        word.setBackgroundColor(COLOR);
        word.setOnClickListener(onClick);
        frame.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setPadding(24, 12, 24, 12);
            close.setOnClickListener(onClose);
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    /** Puts the view over the whole activity, as a full-screen ad is shown. */
    static void showFullScreen(Activity activity, View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Runs once the view is in a window (now if it already is). */
    static void whenAttached(View view, final Runnable run) {
        if (view.isAttachedToWindow()) {
            run.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                run.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private Placeholder() {
    }
}
