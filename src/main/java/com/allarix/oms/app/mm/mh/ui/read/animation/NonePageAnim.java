package com.allarix.oms.app.mm.mh.ui.read.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * No animation: the new page shows at once.
 */
public class NonePageAnim extends HorizonPageAnim {

    public NonePageAnim(int width, int height, View view, OnPageChangeListener listener) {
        super(width, height, view, listener);
    }

    @Override
    protected int duration() {
        // With zero duration the scroll ends at its first step, so only the end state shows.
        return 0;
    }

    @Override
    protected void drawMove(Canvas canvas) {
        // The whole target page, or the current page if the turn was given up.
        canvas.drawBitmap(isCancel ? mCurBitmap : mNextBitmap, 0, 0, null);
    }
}
