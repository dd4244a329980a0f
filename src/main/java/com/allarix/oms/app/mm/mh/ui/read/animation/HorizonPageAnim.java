package com.allarix.oms.app.mm.mh.ui.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A sideways turn: a drag to the left turns forward, to the right back. offset is how far the
 * turning page has moved (-width .. width); subclasses draw the two pages for it.
 */
public abstract class HorizonPageAnim extends PageAnimation {

    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;
    protected float offset;
    protected boolean isCancel;
    private float mStartX, mLastX;
    private boolean isMove;
    private final int slop;

    public HorizonPageAnim(int width, int height, View view, OnPageChangeListener listener) {
        super(width, height, view, listener);
        // RGB_565 uses 2 bytes per pixel and has no alpha. At 1080×1920 each bitmap takes about
        // 4.1 MB.
        mCurBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    protected int duration() {
        return 300;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch finishes any running turn first, so its page swap happens before the
                // new drag.
                abortAnim();
                mStartX = x;
                mLastX = x;
                isMove = false;
                isCancel = false;
                mDirection = Direction.NONE;
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    // Movement within the touch slop counts as a tap, not a drag.
                    if (Math.abs(x - mStartX) <= slop) {
                        return true;
                    }
                    isMove = true;
                    // The first move beyond the slop fixes the direction for the whole gesture.
                    mDirection = x < mStartX ? Direction.NEXT : Direction.PRE;
                    boolean has = mDirection == Direction.NEXT ? mListener.hasNext() : mListener.hasPrev();
                    // At the first or last page the gesture is dropped, and its release starts no
                    // animation.
                    if (!has) {
                        mDirection = Direction.NONE;
                        return true;
                    }
                    drawNewPage();
                }
                if (mDirection != Direction.NONE) {
                    // Only the latest move counts: a NEXT drag 500→200→230 ends cancelled.
                    isCancel = mDirection == Direction.NEXT ? x > mLastX : x < mLastX;
                    // Offset stays on the turn's own side. For NEXT from x 500, a move to 200
                    // gives -300, and a move back past 500 gives 0.
                    offset = mDirection == Direction.NEXT ? Math.min(0, x - mStartX) : Math.max(0, x - mStartX);
                    isRunning = true;
                    mView.invalidate();
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isMove = false;
                if (mDirection != Direction.NONE) {
                    if (isCancel) {
                        // The listener hears of the cancel before the page slides back.
                        mListener.pageCancel();
                    }
                    startAnim();
                }
                break;
        }
        return true;
    }

    /**
     * The loader has moved to the new page: draw it where the turn leads.
     */
    protected void drawNewPage() {
        if (mView instanceof com.allarix.oms.app.mm.mh.ui.read.page.PageView) {
            ((com.allarix.oms.app.mm.mh.ui.read.page.PageView) mView).drawNextPage();
        }
    }

    private void startAnim() {
        // A cancel scrolls back to 0, otherwise fully off screen. With width 1080 and offset -300
        // on NEXT, it scrolls by -780.
        float target = isCancel ? 0 : (mDirection == Direction.NEXT ? -mViewWidth : mViewWidth);
        mScroller.startScroll((int) offset, 0, (int) (target - offset), 0, duration());
        isRunning = true;
        mView.invalidate();
    }

    /**
     * Turns one page forward as a tap or auto-read does; isAuto turns without the animation.
     * False at the last page.
     */
    public boolean nextPage(boolean isAuto) {
        return turn(Direction.NEXT, isAuto);
    }

    public boolean prePage(boolean isAuto) {
        return turn(Direction.PRE, isAuto);
    }

    private boolean turn(Direction direction, boolean isAuto) {
        abortAnim();
        mDirection = direction;
        boolean has = direction == Direction.NEXT ? mListener.hasNext() : mListener.hasPrev();
        if (!has) {
            mDirection = Direction.NONE;
            return false;
        }
        drawNewPage();
        isCancel = false;
        offset = 0;
        if (isAuto) {
            finishTurn();
        } else {
            startAnim();
        }
        return true;
    }

    @Override
    public void scrollAnim() {
        if (!isRunning) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            offset = mScroller.getCurrX();
            if (mScroller.getFinalX() == offset) {
                finishTurn();
            }
            mView.postInvalidate();
        } else if (!isMove && mScroller.isFinished() && mDirection != Direction.NONE) {
            finishTurn();
        }
    }

    @Override
    public void abortAnim() {
        // An abort mid-turn completes it at once rather than leaving a half-turned page.
        if (isRunning || mDirection != Direction.NONE) {
            mScroller.abortAnimation();
            if (isRunning && mDirection != Direction.NONE) {
                finishTurn();
            }
        }
    }

    /**
     * The turn is over: the page turned to is the one on screen (or stays, when given up).
     */
    private void finishTurn() {
        if (!isCancel && mDirection != Direction.NONE) {
            // The bitmaps are swapped, not copied; the old current one is reused for the next
            // page.
            Bitmap bitmap = mCurBitmap;
            mCurBitmap = mNextBitmap;
            mNextBitmap = bitmap;
        }
        isRunning = false;
        mDirection = Direction.NONE;
        offset = 0;
        mView.postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning && mDirection != Direction.NONE) {
            drawMove(canvas);
        } else {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
        }
    }

    /**
     * Both pages while turning, for offset and mDirection.
     */
    protected abstract void drawMove(Canvas canvas);

    @Override
    public Bitmap getBgBitmap() {
        return mCurBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }
}
