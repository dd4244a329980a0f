package com.quatatix.vivatb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.webkit.WebView;

/**
 * A web page with rounded corners (an ad's privacy page in a dialog).
 */
public class CircleWebView extends WebView {

    private final Path clip = new Path();

    public CircleWebView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 12 dp radius, which is 33 px at density 2.75.
        float radius = 12 * getResources().getDisplayMetrics().density;
        clip.reset();
        // The rect is offset by the scroll position, as the canvas is translated by it, so the
        // corners stay fixed while the page scrolls.
        clip.addRoundRect(new RectF(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
