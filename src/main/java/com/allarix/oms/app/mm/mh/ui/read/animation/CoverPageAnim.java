package com.allarix.oms.app.mm.mh.ui.read.animation;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The turning page slides over (forward: off) the other, with a shadow at its edge.
 */
public class CoverPageAnim extends HorizonPageAnim {

    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public CoverPageAnim(int width, int height, View view, OnPageChangeListener listener) {
        super(width, height, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float edge;
        if (mDirection == Direction.NEXT) {
            // Forward: the next page lies still underneath while the current one slides off to the
            // left.
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
            edge = mViewWidth + offset;
        } else {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            canvas.drawBitmap(mNextBitmap, offset - mViewWidth, 0, null);
            edge = offset;
        }
        // The shadow covers the 30 px right of the moving page's right edge. For example, at width
        // 1080 and NEXT with offset -300, the edge is at 780 and the shadow spans 780..810.
        shadow.setBounds((int) edge, 0, (int) edge + 30, mViewHeight);
        shadow.draw(canvas);
    }
}
