package com.quatatix.vivask.base.blurkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Blurred copies of views, for the background of the ad page: the view is drawn at a size
 * shrunk by the radius and scaled back up smoothly.
 */
public class BlurKit {

    private static BlurKit instance;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new BlurKit();
        }
    }

    /**
     * init must run before this, or it throws.
     */
    public static BlurKit getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BlurKit.init first");
        }
        return instance;
    }

    public Bitmap blur(android.view.View view, int radius) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        // A radius of 0 or below is treated as 1, which means no shrink and so no blur.
        int scale = Math.max(radius, 1);
        // Example: a 1080x1920 view with radius 8 is drawn at 135x240 and filtered back up to
        // 1080x1920. A view not yet laid out counts as 1x1.
        Bitmap small = Bitmap.createBitmap(Math.max(width / scale, 1), Math.max(height / scale, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(small.getWidth() / (float) width, small.getHeight() / (float) height);
        view.draw(canvas);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
