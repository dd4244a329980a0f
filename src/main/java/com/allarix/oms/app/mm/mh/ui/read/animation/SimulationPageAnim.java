package com.allarix.oms.app.mm.mh.ui.read.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * A paper-like turn: the turning page folds back from its edge, its back showing as a pale band
 * of the width it has travelled, with shadows on both sides of the fold.
 */
public class SimulationPageAnim extends HorizonPageAnim {

    private final GradientDrawable foldShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
            new int[]{0x55000000, 0x00000000});
    private final GradientDrawable backShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x44000000, 0x00000000});
    private final Paint backPaint = new Paint();

    public SimulationPageAnim(int width, int height, View view, OnPageChangeListener listener) {
        super(width, height, view, listener);
        backPaint.setAlpha(70);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        // The fold line stands at fold; the page's part beyond it lies folded back over the page
        // underneath, half as wide as the distance moved.
        float moved = mDirection == Direction.NEXT ? -offset : mViewWidth - offset;
        // moved is how far the turning page has travelled: for NEXT it is -offset, otherwise
        // mViewWidth - offset. With width 1080 and a NEXT offset of -300, moved is 300 and the
        // fold stands at 780.
        float fold = mViewWidth - moved;
        boolean next = mDirection == Direction.NEXT;
        // The uncovered page is drawn whole first; the clip then keeps the turning page only left
        // of the fold.
        canvas.drawBitmap(next ? mNextBitmap : mCurBitmap, 0, 0, null);
        canvas.save();
        canvas.clipRect(0, 0, fold, mViewHeight);
        canvas.drawBitmap(next ? mCurBitmap : mNextBitmap, 0, 0, null);
        canvas.restore();
        // The back band is half the distance moved, capped at fold so it never starts left of 0.
        // With moved 300 and fold 780, the band runs from 630 to 780.
        int back = (int) Math.min(moved / 2, fold);
        Rect src = new Rect((int) fold - back, 0, (int) fold, mViewHeight);
        Rect dst = new Rect((int) fold - back, 0, (int) fold, mViewHeight);
        canvas.drawBitmap(next ? mCurBitmap : mNextBitmap, src, dst, backPaint);
        foldShadow.setBounds((int) fold - back, 0, (int) fold, mViewHeight);
        foldShadow.draw(canvas);
        // A 40 px shadow falls right of the fold, on the uncovered page.
        backShadow.setBounds((int) fold, 0, (int) fold + 40, mViewHeight);
        backShadow.draw(canvas);
    }
}
