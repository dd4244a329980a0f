package com.allarix.oms.app.mm.mh.ui.read.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Both pages slide together.
 */
public class SlidePageAnim extends HorizonPageAnim {

    public SlidePageAnim(int width, int height, View view, OnPageChangeListener listener) {
        super(width, height, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        if (mDirection == Direction.NEXT) {
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
            // The next page sits flush to the right of the current one. At width 1080 with offset
            // -300, they start at -300 and 780.
            canvas.drawBitmap(mNextBitmap, offset + mViewWidth, 0, null);
        } else {
            canvas.drawBitmap(mNextBitmap, offset - mViewWidth, 0, null);
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
        }
    }
}
